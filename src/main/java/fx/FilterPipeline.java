/*
 * Holds an index, starting at -1, and a Vector of PassBuffers entries.
 */
package fx;

import java.util.Vector;

public class FilterPipeline {
    public int index = -1;
    public Vector<PassBuffers> params = new Vector<>();
}
