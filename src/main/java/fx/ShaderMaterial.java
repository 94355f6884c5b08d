package fx;

/**
 * The quad a filter or theme frame draws its configured shader program on. A filter configures
 * the program, then calls release(), which draws this last pass of the quad.
 */
public class ShaderMaterial extends GlQuad {

    public ShaderMaterial(float width, float height) {
        super(width, height);
    }

    public void release() {
        draw();
    }
}
