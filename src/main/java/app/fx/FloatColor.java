package app.fx;

/**
 * Four floats read from a theme: a colour (r, g, b, a) or, for a node's rotation, a quaternion
 * stored in the same four slots. Missing values default to 0, and alpha to 1.
 */
public class FloatColor {
    public float r = 0f;
    public float g = 0f;
    public float b = 0f;
    public float a = 1f;

    public FloatColor() {
    }

    public FloatColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    /** Takes up to four values in r, g, b, a order; a shorter array keeps the defaults. */
    public FloatColor(float[] values) {
        if (values == null) {
            return;
        }
        if (values.length > 0) r = values[0];
        if (values.length > 1) g = values[1];
        if (values.length > 2) b = values[2];
        if (values.length > 3) a = values[3];
    }
}
