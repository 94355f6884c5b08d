/*
 * Holds a mutable pair of floats; the no-argument constructor zeros both.
 */
package fx;

public class Vector2 {
    public float x;
    public float y;

    public Vector2() {
        this.x = this.y = 0.0F;
    }

    public Vector2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
