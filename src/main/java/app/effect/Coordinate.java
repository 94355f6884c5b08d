/*
 * A serializable record of an integer index and a float weight.
 */
package app.effect;

import java.io.Serializable;

public class Coordinate implements Serializable {

    public int index;
    public float weight;

}
