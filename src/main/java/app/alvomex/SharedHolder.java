/*
 * Holds one static SharedHolder reference, which starts as null.
 */
package app.alvomex;

public class SharedHolder {

    public static SharedHolder instance;
}
