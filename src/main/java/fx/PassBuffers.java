/*
 * Plain holder for a time, an index, and vertex and texture-coordinate buffers, all starting at
 * zero or null.
 */
package fx;

import java.nio.FloatBuffer;

public class PassBuffers {
    public float time = 0.0f;
    public int index = 0;
    public FloatBuffer vertices = null;
    public FloatBuffer texCoords = null;
}
