package fx;

import android.opengl.GLES30;

import java.nio.FloatBuffer;

import util.ErrorReporter;

/**
 * A quad of width x height centred on the origin, fed to the shaders through attribute 1
 * (hlv_position) and attribute 2 (hlv_texcoord), the locations HlShaderProgram binds. With the size
 * 2 x 2 it covers the whole viewport.
 */
public class GlQuad {
    public final float width;
    public final float height;
    public final FloatBuffer positions;
    public final FloatBuffer texCoords;
    private final float[] texValues = new float[8];

    public GlQuad(float width, float height) {
        this.width = width;
        this.height = height;
        float w = width / 2.0f;
        float h = height / 2.0f;
        // Triangle-strip order: bottom left, bottom right, top left, top right.
        positions = ErrorReporter.toFloatBuffer(new float[]{-w, -h, 0f, w, -h, 0f, -w, h, 0f, w, h, 0f});
        texCoords = ErrorReporter.toFloatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f});
    }

    /** Binds the quad with plain texture coordinates and draws it. */
    public void draw() {
        draw(0, false, false, false, false);
        unbind();
    }

    /**
     * Binds the quad with its texture coordinates turned by rotation (a multiple of 90 degrees) and
     * flipped as asked; unbind() then draws it. The second and last flags swap the texture axes and
     * mirror both of them.
     */
    public void draw(int rotation, boolean transpose, boolean flipY, boolean flipX, boolean mirror) {
        float[] base = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
        int turns = ((rotation % 360) + 360) % 360 / 90;
        for (int i = 0; i < 4; i++) {
            float u = base[i * 2];
            float v = base[i * 2 + 1];
            for (int t = 0; t < turns; t++) {
                float nu = 1f - v;
                v = u;
                u = nu;
            }
            if (transpose) {
                float tmp = u;
                u = v;
                v = tmp;
            }
            if (flipX != mirror) {
                u = 1f - u;
            }
            if (flipY != mirror) {
                v = 1f - v;
            }
            texValues[i * 2] = u;
            texValues[i * 2 + 1] = v;
        }
        texCoords.position(0);
        texCoords.put(texValues);
        texCoords.position(0);
        positions.position(0);
        GLES30.glEnableVertexAttribArray(1);
        GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 0, positions);
        GLES30.glEnableVertexAttribArray(2);
        GLES30.glVertexAttribPointer(2, 2, GLES30.GL_FLOAT, false, 0, texCoords);
    }

    /** Draws the bound quad and unbinds its attributes. */
    public void unbind() {
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        GLES30.glDisableVertexAttribArray(1);
        GLES30.glDisableVertexAttribArray(2);
    }
}
