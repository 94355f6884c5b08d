/*
 * Wraps one OpenGL texture name with its texture unit and target. With no id, the constructor
 * generates a new name, binds it, runs TextureSetupAction to set its parameters and then unbinds.
 * With an id, it adopts that name unchanged and skips setup.
 */
package app.gl.texture;

import android.opengl.GLES20;

import app.gl.GlUtils;

import jd.n_2;

//纹理类
public final class GlTexture {
    public final int textureUnit;
    public final int target;
    public final Integer width;
    public final Integer height;
    public final Integer format;
    public final Integer type;
    public final int textureId;

    public GlTexture(int textureUnit, int target, Integer id) {
        this.textureUnit = textureUnit;
        this.target = target;
        this.width = null;
        this.height = null;
        this.format = null;
        this.type = null;
        int newTextureId;
        if (id == null) {
            int[] storage = new int[1];
            int[] generatedIds = new int[1];
            for (int index = 0; index < 1; index++) {
                generatedIds[index] = n_2.a(storage, index);
            }
            // glGenTextures writes the new name into generatedIds[0]. That value is copied into
            // storage, and the final id is read from there.
            GLES20.glGenTextures(1, generatedIds, 0);
            int generated = generatedIds[0];
            storage[0] = generated;
            GlUtils.checkGlError("glGenTextures");
            newTextureId = n_2.a(storage, 0);
        } else {
            newTextureId = id;
        }
        this.textureId = newTextureId;
        if (id == null) {
            TextureSetupAction textureSetupAction = new TextureSetupAction(this, null);

            bind();
            textureSetupAction.invoke();
            unbind();
        }
    }

    public GlTexture(int textureUnit, int target, Integer id, int defaultsMask) {
        // The id argument is not passed on, so a new texture is always generated. Bit 1 of
        // defaultsMask swaps in 33984 for the unit, and bit 2 swaps in 36197 for the target; mask
        // 3 replaces both.
        this((defaultsMask & 1) != 0 ? 33984 : textureUnit, (defaultsMask & 2) != 0 ? 36197 : target, null);
    }

    public void bind() {
        GLES20.glActiveTexture(this.textureUnit);
        GLES20.glBindTexture(this.target, this.textureId);
        GlUtils.checkGlError("bind");
    }

    public void unbind() {
        GLES20.glBindTexture(this.target, 0);
        GLES20.glActiveTexture(33984);
        GlUtils.checkGlError("unbind");
    }
}
