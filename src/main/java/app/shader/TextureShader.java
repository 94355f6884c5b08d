package app.shader;

import app.fx.FloatColor;
import app.fx.RenderState;

/**
 * A theme material ("texture" shader): a textured draw tinted by color, optionally masked by the
 * texture in slot maskId.
 */
public class TextureShader extends RenderState {
    public int maskId;
    public FloatColor color;
}
