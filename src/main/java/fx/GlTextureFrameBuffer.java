package fx;

import android.opengl.GLES30;

/**
 * A framebuffer with one texture as its colour attachment, the render target of one blur pass.
 * TextureRenderer.setSize allocates the GL objects and sets the size; release frees them.
 */
public class GlTextureFrameBuffer {
    public final int pixelFormat;
    public int frameBufferId;
    public int textureId;
    public int width;
    public int height;

    public GlTextureFrameBuffer(int pixelFormat) {
        this.pixelFormat = pixelFormat;
    }

    public void release() {
        if (textureId != 0) {
            GLES30.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        }
        if (frameBufferId != 0) {
            GLES30.glDeleteFramebuffers(1, new int[]{frameBufferId}, 0);
            frameBufferId = 0;
        }
        width = 0;
        height = 0;
    }
}
