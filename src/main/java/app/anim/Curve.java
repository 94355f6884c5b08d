package app.anim;

import app.fx.VertexChannel;

/**
 * A keyframe curve of a theme node: one sampled value per frame for one channel (position,
 * rotation, scale, colour or uv component), as ThemeData reads it from a theme's data.xml.
 */
public class Curve {
    /** Which node property the curve drives; null when the theme names an unknown channel. */
    public VertexChannel channel;
    /** The values, one per frame. */
    public float[] values;
    /** ThemeData sets 1 for curves of version-3 themes; 0 otherwise. */
    public int mode;

    /**
     * The value at a time in seconds: the frame position is time * frameRate, values between two
     * frames are interpolated linearly, and times before the first or after the last frame take
     * that frame's value. A curve without values gives 0.
     */
    public float evaluate(float time, float frameRate) {
        float[] v = values;
        if (v == null || v.length == 0) {
            return 0f;
        }
        float position = time * frameRate;
        if (!(position > 0f)) {
            return v[0];
        }
        int last = v.length - 1;
        if (position >= last) {
            return v[last];
        }
        int frame = (int) position;
        float fraction = position - frame;
        return v[frame] + (v[frame + 1] - v[frame]) * fraction;
    }
}
