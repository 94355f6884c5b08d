package app.shader;

import app.fx.FloatColor;
import app.fx.RenderState;

/**
 * A theme material that blends its texture into what is drawn: mode 0 "blend_additive", 1
 * "blend_multiply", 2 "color" (a plain colour).
 */
public class BlendShader extends RenderState {
    public final int mode;
    public FloatColor color;

    public BlendShader(int mode) {
        this.mode = mode;
    }
}
