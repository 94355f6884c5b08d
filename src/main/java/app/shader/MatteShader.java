package app.shader;

import app.fx.FloatColor;
import app.fx.RenderState;

/**
 * A theme material ("matte" shader): its texture is shown through the matte in slot maskId.
 */
public class MatteShader extends RenderState {
    public int maskId;
    public FloatColor color;
}
