/*
 * Configures the texture currently bound to its target by optionally allocating level-0 storage
 * and then setting four fixed parameters. Because it acts on whatever is bound, GlTexture binds
 * before invoke and unbinds after.
 */
package app.gl.texture;

import android.opengl.GLES20;

import app.gl.GlUtils;

import jd.q_2;

import sd.a_2;

import util.collections.j_2;

public final class TextureSetupAction extends j_2 implements a_2 {
    public final GlTexture $texture;
    public final Integer $internalFormat;

    public TextureSetupAction(GlTexture glTexture, Integer num) {
        super(0);
        this.$texture = glTexture;
        this.$internalFormat = num;
    }

    @Override
    public Object invoke() {
        // Storage is allocated only when width, height, format, internal format and type are all
        // present. The null pixel pointer leaves the contents undefined.
        if (this.$texture.width != null && this.$texture.height != null && this.$texture.format != null) {
            Integer num = this.$internalFormat;
            if (num != null && this.$texture.type != null) {
                GLES20.glTexImage2D(this.$texture.target, 0, num, this.$texture.width, this.$texture.height, 0, this.$texture.format, this.$texture.type, null);
            }
        }
        GLES20.glTexParameterf(this.$texture.target, 10241, 9728.0f);
        GLES20.glTexParameterf(this.$texture.target, 10240, 9729.0f);
        GLES20.glTexParameteri(this.$texture.target, 10242, 33071);
        GLES20.glTexParameteri(this.$texture.target, 10243, 33071);
        GlUtils.checkGlError("glTexParameter");
        return q_2.a;
    }
}
