/*
 * Offscreen render target built from one framebuffer, an RGB texture as its color and a 16-bit
 * depth renderbuffer. setSize or setAdjustedSize record the content size, choose a texture size
 * and mark the storage for reallocation. bind redirects drawing into the target and publishes
 * scale factors to GlViewport, and restoreViewport returns to framebuffer 0 and the saved
 * viewport. prepare allocates the GL objects, and getOutputTexture wraps the texture for sampling.
 */
package fx;

import android.opengl.GLES30;

import logging.Logger2;
import app.render.GlTexture;
import app.export.ToolScreenLog;

public class RenderTarget implements Renderable {
    /**
     * Allocated texture size, which can differ from the content size. The constructor sets it to
     * 128x128.
     */
    public int textureWidth = 0;
    public int textureHeight = 0;
    public int contentWidth = 0;
    public int contentHeight = 0;
    public int framebufferId = -1;
    public int renderbufferId = -1;
    public int textureId = -1;
    /**
     * Content size divided by texture size, the fraction of the texture the content fills. Above 1
     * is possible after setAdjustedSize.
     */
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * All zeros means no viewport has been captured yet; prepare checks this.
     */
    public int[] savedViewport = new int[4];
    public TextureRenderer outputTexture = null;
    /**
     * Set by the size setters so the next bind reallocates storage. The setters themselves make no
     * GL calls.
     */
    public boolean sizeChanged = false;
    public int pendingFlags = 0;

    /**
     * With useContentSize, the viewport covers only the content area and GlViewport gets the
     * content-to-texture scales. Otherwise it covers the full texture at scale 1. The previous
     * viewport is saved first for restoreViewport. The framebuffer stays bound, but the texture
     * and renderbuffer are unbound at the end.
     */
    public void bind(boolean useContentSize) {
        GLES30.glGetIntegerv(2978, this.savedViewport, 0);
        float f = 1.0f;
        if (useContentSize) {
            GLES30.glViewport(0, 0, this.contentWidth, this.contentHeight);
            GlViewport.scaleX = this.scaleX;
            f = this.scaleY;
        } else {
            GLES30.glViewport(0, 0, this.textureWidth, this.textureHeight);
            GlViewport.scaleX = 1.0f;
        }
        GlViewport.scaleY = f;
        int i = this.textureId;
        GLES30.glBindFramebuffer(36160, this.framebufferId);
        GLES30.glBindTexture(3553, i);
        GLES30.glBindRenderbuffer(36161, this.renderbufferId);
        // Both branches allocate the same RGB, unsigned-byte storage, and the depth renderbuffer
        // is resized to match before the flag clears.
        if (this.sizeChanged) {
            if (!DensityHolder.enabled) {
                GLES30.glTexImage2D(3553, 0, 6407, this.textureWidth, this.textureHeight, 0, 6407, 5121, null);
            } else {
                GLES30.glTexImage2D(3553, 0, 6407, this.textureWidth, this.textureHeight, 0, 6407, 5121, null);
            }
            GLES30.glRenderbufferStorage(36161, 33189, this.textureWidth, this.textureHeight);
            this.sizeChanged = false;
        }
        GLES30.glBindTexture(3553, 0);
        GLES30.glBindRenderbuffer(36161, 0);
    }

    public TextureRenderer getOutputTexture() {
        // Built on the first call, with the size and texture id current at that moment. Later
        // calls return the same wrapper.
        if (this.outputTexture == null) {
            TextureRenderer textureRenderer = new TextureRenderer();
            this.outputTexture = textureRenderer;
            int texId = this.textureId;
            int width = this.textureWidth;
            int height = this.textureHeight;
            textureRenderer.width = width;
            textureRenderer.height = height;
            GlTexture texture = textureRenderer.texture;
            // adopt this target's texture only once it has been allocated
            if (texId >= 0) {
                // The wrapper's own texture is destroyed and its id replaced, so sampling the
                // wrapper reads this target's color texture.
                texture.destroy();
                texture._textureId = texId;
                texture.b_created = true;
            }
        }
        return this.outputTexture;
    }

    @Override
    public void prepare() {
        // Captures a viewport only if none was saved, so restoreViewport has something to return
        // to.
        if (this.savedViewport[2] == 0 && this.savedViewport[3] == 0) {
            GLES30.glGetIntegerv(2978, this.savedViewport, 0);
        }
        allocateBuffers(this.textureWidth, this.textureHeight);
        restoreViewport();
    }

    @Override
    public boolean isPrepared() {
        // The ids stay -1 until allocateBuffers stores the generated ones.
        return this.textureId >= 0 && this.framebufferId >= 0;
    }

    /**
     * Records the current framebuffer, 2D texture and renderbuffer bindings and rebinds them at
     * the end, so allocating leaves the caller's bindings as they were.
     */
    public void allocateBuffers(int width, int height) {
        int[] iArr = new int[1];
        GLES30.glGetIntegerv(36006, iArr, 0);
        int activeFramebuffer = iArr[0];
        GLES30.glGetIntegerv(32873, iArr, 0);
        int activeTexture = iArr[0];
        GLES30.glGetIntegerv(36007, iArr, 0);
        int activeRenderbuffer = iArr[0];
        int[] iArr2 = { -1 };
        GLES30.glGenFramebuffers(1, iArr2, 0);
        this.framebufferId = iArr2[0];
        GLES30.glBindFramebuffer(36160, this.framebufferId);
        iArr2[0] = -1;
        GLES30.glGenRenderbuffers(1, iArr2, 0);
        this.renderbufferId = iArr2[0];
        GLES30.glBindRenderbuffer(36161, this.renderbufferId);
        int[] iArr3 = new int[1];
        GLES30.glGenTextures(1, iArr3, 0);
        this.textureId = iArr3[0];
        GLES30.glBindTexture(3553, this.textureId);
        // RGB, unsigned-byte storage with no initial data, linear min and mag filtering, and
        // clamp-to-edge wrapping on both axes.
        GLES30.glTexImage2D(3553, 0, 6407, width, height, 0, 6407, 5121, null);
        GLES30.glTexParameterf(3553, 10241, 9729.0f);
        GLES30.glTexParameterf(3553, 10240, 9729.0f);
        GLES30.glTexParameterf(3553, 10242, 33071.0f);
        GLES30.glTexParameterf(3553, 10243, 33071.0f);
        // The texture becomes color attachment 0, and the renderbuffer, given 16-bit depth
        // storage, becomes the depth attachment.
        GLES30.glFramebufferTexture2D(36160, 36064, 3553, this.textureId, 0);
        GLES30.glBindRenderbuffer(36161, this.renderbufferId);
        GLES30.glRenderbufferStorage(36161, 33189, width, height);
        GLES30.glFramebufferRenderbuffer(36160, 36096, 36161, this.renderbufferId);
        GLES30.glBindTexture(3553, activeTexture);
        GLES30.glBindRenderbuffer(36161, activeRenderbuffer);
        GLES30.glBindFramebuffer(36160, activeFramebuffer);
    }

    public void restoreViewport() {
        // Always returns to framebuffer 0, not to the framebuffer bound before bind.
        GLES30.glBindFramebuffer(36160, 0);
        int[] iArr = this.savedViewport;
        GLES30.glViewport(iArr[0], iArr[1], iArr[2], iArr[3]);
    }

    /**
     * Rounds each side up to the next power of two. For example, 720x1280 gives 1024x2048, with
     * scales 720/1024 = 0.703 and 1280/2048 = 0.625. An unchanged size returns early and leaves
     * sizeChanged alone, and a size of 0 or less keeps a side at 1 with scale 0.
     */
    public void setSize(int width, int height) {
        if (this.contentWidth == width && this.contentHeight == height) {
            return;
        }
        this.contentWidth = width;
        this.contentHeight = height;
        this.textureWidth = 1;
        while (true) {
            int i = this.textureWidth;
            if (i >= width) {
                break;
            }
            this.textureWidth = i * 2;
        }
        this.textureHeight = 1;
        while (true) {
            int i2 = this.textureHeight;
            if (i2 >= height) {
                this.sizeChanged = true;
                this.scaleX = ((float) this.contentWidth) / ((float) this.textureWidth);
                this.scaleY = ((float) this.contentHeight) / ((float) i2);
                return;
            }
            this.textureHeight = i2 * 2;
        }
    }

    /**
     * With DensityHolder.debug set, each side becomes the power of two nearest the content, with
     * ties going to the smaller one, then raised to at least 512 when the content exceeds 256.
     * Without debug, the texture matches the content and both scales are 1. An unchanged size
     * returns early.
     */
    public void setAdjustedSize(int width, int height) {
        if (this.contentWidth == width && this.contentHeight == height) {
            return;
        }
        boolean z = DensityHolder.debug;
        this.contentWidth = width;
        this.contentHeight = height;
        if (z) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "RenderTarget",
                    new StringBuilder().append("resize:").append(this.contentWidth).append("x").append(this.contentHeight).toString());
            this.scaleX = 1.0f;
            this.scaleY = 1.0f;
            this.textureWidth = 1;
            float f = 10000.0f;
            // While the texture is below the content the signed difference is negative and never
            // stops the loop. The loop breaks at the first doubling whose overshoot is no smaller
            // than the previous gap, and the halving below steps back one. For example, 720 tries
            // 512 (gap 208) then 1024 (overshoot 304) and keeps 512, while 1000 keeps 1024 because
            // its overshoot of 24 beats 488.
            while (true) {
                int i1 = this.textureWidth - this.contentWidth;
                if (((float) i1) >= f) {
                    break;
                }
                float fabs = (float) Math.abs(i1);
                this.textureWidth *= 2;
                f = fabs;
            }
            this.textureWidth /= 2;
            this.textureHeight = 1;
            float f2 = 10000.0f;
            while (true) {
                int i2 = this.textureHeight - this.contentHeight;
                if (((float) i2) >= f2) {
                    break;
                }
                float fabs2 = (float) Math.abs(i2);
                this.textureHeight *= 2;
                f2 = fabs2;
            }
            this.textureHeight /= 2;
            int i3 = this.contentHeight;
            int i4 = this.textureHeight;
            // For example, content 300 rounds to 256 (gap 44 against 212) and is then lifted to
            // 512. A content of 720x1280 gives 512x1024, with scales 1.406 and 1.25.
            if (i3 > 256 && i4 < 512) {
                this.textureHeight = 512;
            }
            if (this.contentWidth > 256 && this.textureWidth < 512) {
                this.textureWidth = 512;
            }
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "JNIMsg",
                    new StringBuilder().append("setSize2  adjust resize: frame_height = ").append(this.textureHeight)
                    .append("frame_width =").append(this.textureWidth).toString());
        } else {
            this.textureWidth = width;
            this.textureHeight = height;
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "JNIMsg",
                    new StringBuilder().append("setSize2  adjust resize: frame_height = ").append(this.textureHeight)
                    .append("frame_width =").append(this.textureWidth).toString());
        }
        // Recomputed for both branches, so these scales reflect the final texture size, including
        // the 512 floor.
        this.scaleX = ((float) this.contentWidth) / ((float) this.textureWidth);
        this.scaleY = ((float) this.contentHeight) / ((float) this.textureHeight);
        this.sizeChanged = true;
    }

    /**
     * Registers each new target with ShaderRegistry.
     */
    public RenderTarget() {
        this.textureWidth = 128;
        this.textureHeight = 128;
        ShaderRegistry.register(this);
    }
}
