/*
 * Draws a bitmap or an adopted GL texture, optionally through colour adjustment and multi-pass
 * filtering. drawBitmap and drawSource upload through uploadBitmap and clear the drawn flag, so
 * drawPending renders once per new content. drawWithCrop draws at once with a crop layout.
 * drawFrame sizes a chain of half-size pass buffers through setSize, renders a first stage from
 * the colour adjuster or the default shader, and may run renderPasses over the chain before its
 * final draw. getTextureId reports pass buffer 0 once a filter exists.
 */
package fx;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.opengl.Matrix;

import util.ErrorReporter;
import app.effect.TextureEffectRenderer;
import app.render.BitmapHelper;
import app.render.GlTexture;
import app.render.ImageLayout;
import app.render.ImageTransform;
import app.render.ScaleLayout;
import app.util.FileUtils;

import java.nio.Buffer;
import java.util.Objects;

public class TextureRenderer implements Renderable {
    /**
     * Shared by every instance, created by the first constructor call that finds it null.
     */
    public static HlShaderProgram defaultProgram;
    /**
     * Uses the same vertex stage as defaultProgram, with a fragment stage that samples an external
     * OES texture.
     */
    public static HlShaderProgram externalProgram;
    public GlTexture texture = new GlTexture();
    public int width = 0;
    public int height = 0;
    public boolean premultiplied = false;
    public int rotation = 0;
    public boolean dirty = false;
    /**
     * True sends -1 to the shader's flip uniform, which negates y when clean_mode is non-zero.
     */
    public boolean flipY = true;
    public int scaleMode = 0;
    public BlurFilter framebuffer = null;
    /**
     * Requested pass count, which setSize clamps to the range 1 to 7.
     */
    public int blurPasses = 1;
    public TextureEffectRenderer colorAdjust = new TextureEffectRenderer();
    /**
     * When set, drawFrame skips the first stage and the pass chain and performs only the final
     * draw.
     */
    public boolean bypass = false;

    /**
     * framebuffer must already exist. With no pass buffers this does nothing.
     */
    public final void renderPasses() {
        BlurFilter filterFBO = framebuffer;
        if (filterFBO.passBuffers != null) {
            int numPasses = filterFBO.passBuffers.length;
            GLES30.glGetError();
            // The current viewport is saved so it can be restored after the passes change it.
            GLES30.glGetIntegerv(GLES30.GL_VIEWPORT, filterFBO.savedViewport, 0);
            int i = 0;
            while (true) {
                int lastIndex = numPasses - 1;
                // The first loop walks down the chain, and this branch then walks back up. With 3
                // buffers the passes run 0→1, 1→2, then 2→1, 1→0, so the result ends in buffer 0.
                // With 1 buffer no pass runs.
                if (i >= lastIndex) {
                    while (true) {
                        numPasses--;
                        if (numPasses > 0) {
                            filterFBO.blurPass(filterFBO.passBuffers[numPasses], filterFBO.passBuffers[numPasses - 1], 1);
                        } else {
                            int[] viewport = filterFBO.savedViewport;
                            GLES30.glViewport(viewport[0], viewport[1], viewport[2], viewport[3]);
                            return;
                        }
                    }
                } else {
                    filterFBO.blurPass(filterFBO.passBuffers[i], filterFBO.passBuffers[i + 1], 1);
                    i++;
                }
            }
        }
    }

    public int getTextureId() {
        BlurFilter filterFBO = framebuffer;
        // Once a filter exists this returns pass buffer 0, or 0 if the chain is not built yet,
        // rather than the uploaded texture.
        if (filterFBO != null) {
            GlTextureFrameBuffer[] passBuffers = filterFBO.passBuffers;
            return passBuffers != null ? passBuffers[0].textureId : 0;
        }
        return texture.getTextureId();
    }

    public TextureRenderer() {
        // Only this constructor registers the instance and creates externalProgram.
        ShaderRegistry.register(this);
        if (defaultProgram == null) {
            defaultProgram = new HlShaderProgram("precision mediump float;\nuniform mat4 uv_matrix;uniform mat4 matrix;uniform vec2 xy_scale;\nuniform vec2 xy_scale_pre;\nuniform vec2 xy_offset;\nuniform int clean_mode;\nuniform int flip ;void main(){\n  vec4 uv=uv_matrix*vec4(hlv_texcoord.xy,0,1);\n  hlf_texcoord=uv.xy;\n\n  vec4 pos=vec4(hlv_position.xyz,1);\n  if(clean_mode==0){\n     pos.x*=xy_scale_pre.x;\n     pos.y*=xy_scale_pre.y;\n     pos = matrix*pos;     pos.x*=xy_scale.x;\n     pos.y*=xy_scale.y;\n     pos.xy += xy_offset;\n     gl_Position=vec4(pos.xyz,1);\n  } else{\n     pos = matrix*pos;     gl_Position=vec4(pos.x,pos.y *float(flip),hlv_position.z,1);\n  }\n}\n", "");
        }
        if (externalProgram == null) {
            HlShaderProgram hlShaderProgram = new HlShaderProgram("precision mediump float;\nuniform mat4 uv_matrix;uniform mat4 matrix;uniform vec2 xy_scale;\nuniform vec2 xy_scale_pre;\nuniform vec2 xy_offset;\nuniform int clean_mode;\nuniform int flip ;void main(){\n  vec4 uv=uv_matrix*vec4(hlv_texcoord.xy,0,1);\n  hlf_texcoord=uv.xy;\n\n  vec4 pos=vec4(hlv_position.xyz,1);\n  if(clean_mode==0){\n     pos.x*=xy_scale_pre.x;\n     pos.y*=xy_scale_pre.y;\n     pos = matrix*pos;     pos.x*=xy_scale.x;\n     pos.y*=xy_scale.y;\n     pos.xy += xy_offset;\n     gl_Position=vec4(pos.xyz,1);\n  } else{\n     pos = matrix*pos;     gl_Position=vec4(pos.x,pos.y *float(flip),hlv_position.z,1);\n  }\n}\n", "");
            externalProgram = hlShaderProgram;
            hlShaderProgram.fragmentSource = "#version 100\n#extension GL_OES_EGL_image_external : require\nprecision mediump float;\nvarying vec2 hlf_texcoord;\nuniform samplerExternalOES sTexture1;\n\nvoid main() {\n  vec4 texColor=texture2D(sTexture1, hlf_texcoord.xy);\n  gl_FragColor=texColor;\n}\n";
            // The external program's id is set to -1 after its fragment source is replaced.
            hlShaderProgram.programId = -1;
        }
    }

    // Rebuilds the pass chain when its count or size changed; each further pass is half the size of the previous one.
    public final void setSize(int w, int h, boolean multiPass) {
        // A single pass is used when the adjuster is ready and blank, or when the caller disables
        // multi-pass.
        boolean justOriginal = (colorAdjust.ready && colorAdjust.blank) || !multiPass;
        if (framebuffer == null) {
            framebuffer = new BlurFilter();
        }
        BlurFilter filterFBO = framebuffer;
        // With blurPasses 3 and a 1080x1920 target, buffers of 1080x1920, 540x960 and 270x480 are
        // built. A value of 0 still gives one pass, and 10 gives seven.
        int passCount = justOriginal ? 1 : Math.min(Math.max(1, blurPasses), 7);
        // The BlurFilter's framebufferId and textureId fields hold the width and height the chain
        // was last built for, and serve as the cache key.
        if (filterFBO.passBuffers == null || filterFBO.passBuffers.length != passCount || filterFBO.framebufferId != w || filterFBO.textureId != h) {
            int builtW = w;
            int builtH = h;
            // The old buffers are released before new ones replace them.
            if (filterFBO.passBuffers != null) {
                int i3 = 0;
                while (i3 < filterFBO.passBuffers.length) {
                    if (filterFBO.passBuffers[i3] != null) {
                        filterFBO.passBuffers[i3].release();
                    }
                    i3++;
                }
                filterFBO.passBuffers = null;
            }
            filterFBO.passBuffers = new GlTextureFrameBuffer[passCount];
            for (int i4 = 0; i4 < filterFBO.passBuffers.length; i4++) {
                filterFBO.passBuffers[i4] = new GlTextureFrameBuffer(GLES30.GL_RGBA);
                GlTextureFrameBuffer passBuffer = filterFBO.passBuffers[i4];
                Objects.requireNonNull(passBuffer);
                // Halving can reach zero. A width of 1 with two passes throws on the second
                // buffer, and seven passes need both sides to be at least 64. A throw leaves the
                // cache key unset, so the next call tries again.
                if (w <= 0 || h <= 0) {
                    throw new IllegalArgumentException("Invalid size: " + w + "x" + h);
                }
                if (w != passBuffer.width || h != passBuffer.height) {
                    passBuffer.width = w;
                    passBuffer.height = h;
                    if (passBuffer.textureId == 0) {
                        int[] ids = new int[1];
                        GLES30.glGenTextures(1, ids, 0);
                        int newTextureId = ids[0];
                        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, newTextureId);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
                        ErrorReporter.report("generateTexture");
                        passBuffer.textureId = newTextureId;
                    }
                    if (passBuffer.frameBufferId == 0) {
                        int[] framebufferIds = new int[1];
                        GLES30.glGenFramebuffers(1, framebufferIds, 0);
                        passBuffer.frameBufferId = framebufferIds[0];
                    }
                    GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
                    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, passBuffer.textureId);
                    // Allocates storage at the current size with no pixel data.
                    GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, passBuffer.pixelFormat, w, h, 0, passBuffer.pixelFormat, GLES30.GL_UNSIGNED_BYTE, (Buffer) null);
                    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
                    ErrorReporter.report("GlTextureFrameBuffer setSize");
                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, passBuffer.frameBufferId);
                    GLES30.glFramebufferTexture2D(GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, passBuffer.textureId, 0);
                    int glCheckFramebufferStatus = GLES30.glCheckFramebufferStatus(GLES30.GL_FRAMEBUFFER);
                    // An incomplete framebuffer aborts with its status instead of rendering into
                    // it.
                    if (glCheckFramebufferStatus != GLES30.GL_FRAMEBUFFER_COMPLETE) {
                        throw new IllegalStateException("Framebuffer not complete, status: " + glCheckFramebufferStatus);
                    }
                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0);
                }
                w /= 2;
                h /= 2;
            }
            // The cache key is stored only after every buffer has been built.
            filterFBO.framebufferId = builtW;
            filterFBO.textureId = builtH;
        }
    }

    /**
     * effectFlip flags apply to the first-stage draw and imageFlip flags to the final draw.
     * premultipliedAlpha selects the source blend factor.
     */
    public final void drawFrame(int textureId, ImageTransform imageTransform, boolean effectFlipX, boolean effectFlipY, boolean imageFlipX, boolean imageFlipY, boolean cleanMode, boolean blendEnabled, boolean premultipliedAlpha) {
        boolean blend = blendEnabled;
        int screenWidth = GlViewport.width;
        int screenHeight = GlViewport.height;
        // Multi-pass sizing is requested only when the transform needs clamping and bypass is off.
        setSize(screenWidth, screenHeight, imageTransform.needsClamp && !bypass);
        if (!blend) {
            GLES30.glDisable(GLES30.GL_BLEND);
        }
        framebuffer.bindOutput();
        // The first stage runs only when clamping is needed and bypass is off. A ready adjuster
        // draws it, otherwise the texture is drawn with offsetScale as the post-scale.
        if (imageTransform.needsClamp && !bypass) {
            TextureEffectRenderer textureEffectRenderer = colorAdjust;
            if (textureEffectRenderer.ready) {
                textureEffectRenderer.draw(screenWidth, screenHeight);
            } else {
                defaultProgram.applyTransform();
                defaultProgram.setFloat2Array("xy_scale_pre", imageTransform.inverseScale);
                defaultProgram.setFloat2Array("xy_scale", imageTransform.offsetScale);
                defaultProgram.setFloat2Array("xy_offset", imageTransform.center);
                HlShaderProgram program = defaultProgram;
                float[] identity = ImageTransform.tempMatrix;
                Matrix.setIdentityM(identity, 0);
                program.setMat4("uv_matrix", identity);
                defaultProgram.setMat4("matrix", imageTransform.matrix);
                defaultProgram.setInt("clean_mode", 0);
                defaultProgram.setInt("flip", this.flipY ? -1 : 1);
                defaultProgram.setFrame(0, textureId);
                quad.draw(rotation, false, effectFlipY, effectFlipX, false);
                if (blend) {
                    GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
                    GLES30.glEnable(GLES30.GL_BLEND);
                    // 1 is GL_ONE, the source factor for premultiplied alpha. Straight alpha uses
                    // GL_SRC_ALPHA.
                    int glSrcBlend = premultipliedAlpha ? 1 : GLES30.GL_SRC_ALPHA;
                    GLES30.glBlendFunc(glSrcBlend, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                }
                quad.unbind();
                Objects.requireNonNull(defaultProgram);
                GLES30.glUseProgram(0);
                // Blending returns to the straight-alpha function and is disabled, so later draws
                // start from that state.
                if (blend) {
                    GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                    GLES30.glDisable(GLES30.GL_BLEND);
                }
            }
        } else {
            // With no first stage, the target is cleared when blending is on or when clamping is
            // needed under bypass. The adjuster is released.
            if ((imageTransform.needsClamp && bypass) || blend) {
                GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);
            }
            colorAdjust.release();
        }
        framebuffer.restoreViewport();
        // The pass chain runs only while DensityHolder.enabled is set and the first stage ran.
        if (DensityHolder.enabled && imageTransform.needsClamp && !bypass) {
            renderPasses();
        }
        framebuffer.bindOutput();
        defaultProgram.applyTransform();
        defaultProgram.setFloat2Array("xy_scale_pre", imageTransform.inverseScale);
        // The final draw uses scaleRatio instead of offsetScale as the post-scale.
        defaultProgram.setFloat2Array("xy_scale", imageTransform.scaleRatio);
        defaultProgram.setFloat2Array("xy_offset", imageTransform.center);
        HlShaderProgram program = defaultProgram;
        float[] identity = ImageTransform.tempMatrix;
        Matrix.setIdentityM(identity, 0);
        program.setMat4("uv_matrix", identity);
        defaultProgram.setMat4("matrix", imageTransform.matrix);
        // A non-zero clean_mode takes the shader's other branch, which applies only the matrix and
        // the flip uniform and skips the scale and offset uniforms.
        defaultProgram.setInt("clean_mode", cleanMode ? 2 : 0);
        defaultProgram.setInt("flip", this.flipY ? -1 : 1);
        defaultProgram.setFrame(0, textureId);
        quad.draw(rotation, false, imageFlipY, imageFlipX, false);
        if (blend) {
            GLES30.glEnable(GLES30.GL_BLEND);
            if (premultipliedAlpha) {
                GLES30.glBlendFunc(1, GLES30.GL_ONE_MINUS_SRC_ALPHA);
            } else {
                GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
            }
        }
        quad.unbind();
        if (blend) {
            GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
            GLES30.glDisable(GLES30.GL_BLEND);
        }
        Objects.requireNonNull(defaultProgram);
        GLES30.glUseProgram(0);
        framebuffer.restoreViewport();
        // The viewport is reset to the full GlViewport size for whatever draws next.
        GLES30.glViewport(0, 0, screenWidth, screenHeight);
    }

    public void setAdjustment(float red, float green, float blue) {
        TextureEffectRenderer textureEffectRenderer = colorAdjust;
        if (textureEffectRenderer != null) {
            // ready is set outside the lock, while blank and the colour change inside it. Ready
            // with blank makes setSize use a single pass.
            textureEffectRenderer.ready = true;
            synchronized (textureEffectRenderer.lock) {
                textureEffectRenderer.blank = true;
                // Each channel is clamped to [0, 1], so 1.3 becomes 1.0 and -0.2 becomes 0.0.
                textureEffectRenderer.clearRed = Math.min(1.0f, Math.max(0.0f, red));
                textureEffectRenderer.clearGreen = Math.min(1.0f, Math.max(0.0f, green));
                textureEffectRenderer.clearBlue = Math.min(1.0f, Math.max(0.0f, blue));
            }
        }
    }

    public void setFilter(String path) {
        TextureEffectRenderer textureEffectRenderer = colorAdjust;
        if (textureEffectRenderer != null) {
            Objects.requireNonNull(textureEffectRenderer);
            // A path that is not a regular file marks the adjuster not ready, so drawFrame's first
            // stage falls back to the default program.
            if (FileUtils.isRegularFile(path)) {
                textureEffectRenderer.ready = true;
                synchronized (textureEffectRenderer.lock) {
                    textureEffectRenderer.blank = false;
                    textureEffectRenderer.imagePath = path;
                    textureEffectRenderer.clearLoader();
                }
                return;
            }
            textureEffectRenderer.ready = false;
        }
    }

    /**
     * Adopts an existing texture id. This constructor neither registers the instance nor creates
     * externalProgram.
     */
    public TextureRenderer(int textureId) {
        if (defaultProgram == null) {
            defaultProgram = new HlShaderProgram("precision mediump float;\nuniform mat4 uv_matrix;uniform mat4 matrix;uniform vec2 xy_scale;\nuniform vec2 xy_scale_pre;\nuniform vec2 xy_offset;\nuniform int clean_mode;\nuniform int flip ;void main(){\n  vec4 uv=uv_matrix*vec4(hlv_texcoord.xy,0,1);\n  hlf_texcoord=uv.xy;\n\n  vec4 pos=vec4(hlv_position.xyz,1);\n  if(clean_mode==0){\n     pos.x*=xy_scale_pre.x;\n     pos.y*=xy_scale_pre.y;\n     pos = matrix*pos;     pos.x*=xy_scale.x;\n     pos.y*=xy_scale.y;\n     pos.xy += xy_offset;\n     gl_Position=vec4(pos.xyz,1);\n  } else{\n     pos = matrix*pos;     gl_Position=vec4(pos.x,pos.y *float(flip),hlv_position.z,1);\n  }\n}\n", "");
        }
        GlTexture texture = this.texture;
        Objects.requireNonNull(texture);
        // A negative id leaves the freshly constructed GlTexture in place.
        if (textureId >= 0) {
            texture.destroy();
            texture._textureId = textureId;
            texture.b_created = true;
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public boolean isPrepared() {
        return true;
    }

    public boolean flipX;
    /**
     * Cleared by a successful upload in drawBitmap or drawSource and set once drawn, so
     * drawPending renders each upload once.
     */
    public boolean drawn = false;
    public ScaleLayout drawTarget = new ScaleLayout();
    public ImageLayout overlayFrame = new ImageLayout();
    public GlQuad quad = new GlQuad(2.0f, 2.0f);

    /**
     * drawn is set before the size and validity checks. A zero size or invalid texture therefore
     * skips drawing until the next successful upload clears it again.
     */
    public final void drawPending() {
        if (!drawn) {
            drawn = true;
            if (width != 0 && height != 0) {
                if (!texture.isValid()) {
                    return;
                }
                drawTarget.updateScale(width, height, rotation, scaleMode, GlViewport.width, GlViewport.height);
                // Both flip-y flags are true, blending is on, and clean mode is off.
                drawFrame(texture.getTextureId(), drawTarget, flipX, true, flipX, true, false, true, premultiplied);
            }
        }
    }

    public boolean drawBitmap(Bitmap bitmap, boolean now) {
        boolean done = uploadBitmap(bitmap);
        if (done) {
            drawn = false;
        }
        // When now is false the caller is expected to call drawPending later.
        if (now) {
            drawPending();
        }
        return done;
    }

    public boolean drawSource(BitmapHelper bitmapHelper, boolean now) {
        boolean loaded = loadFromSource(bitmapHelper);
        if (loaded) {
            drawn = false;
        }
        if (now) {
            drawPending();
        }
        return loaded;
    }

    public boolean drawWithCrop(BitmapHelper source, int cx, int cy, int cw, int ch) {
        // The load result is ignored, so an earlier texture is still drawn if its size is non-zero
        // and it is valid.
        loadFromSource(source);
        if (width == 0 || height == 0 || !texture.isValid()) {
            return false;
        }
        overlayFrame.layout(width, height, rotation, scaleMode,
                GlViewport.width, GlViewport.height, cx, cy, cw, ch);
        drawFrame(texture.getTextureId(), overlayFrame, flipX, true, flipX, true, false, true, premultiplied);
        // Marked drawn so a following drawPending does not redraw the uncropped layout.
        drawn = true;
        return true;
    }

    public final boolean loadFromSource(BitmapHelper source) {
        Boolean ok = Boolean.FALSE;
        if (source != null) {
            try {
                // The bitmap reaches the callback through the helper and is uploaded there. A null
                // bitmap yields false.
                ok = (Boolean) source.process(new BitmapHelper.BitmapProcessor() {
                    @Override
                    public Object process(Object ctx, Bitmap bitmap) {
                        if (bitmap != null) {
                            return TextureRenderer.this.uploadBitmap(bitmap);
                        }
                        return Boolean.FALSE;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ok;
    }

    /**
     * The texture is recreated when it is invalid or GL no longer knows its id. Once the texture
     * is valid, this returns true even if the bitmap was recycled, and false if the upload threw.
     * In either case width, height and premultiplied are taken from the bitmap.
     */
    public final boolean uploadBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            GlTexture tex = texture;
            if (!tex.isValid() || !GLES30.glIsTexture(tex.getTextureId())) {
                tex.create(true);
            }
            if (!tex.isValid()) {
                return false;
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
            this.premultiplied = bitmap.isPremultiplied();
            // Blending is enabled around the upload and disabled again on both the success and the
            // failure path.
            GLES30.glEnable(GLES30.GL_BLEND);
            if (tex.isValid() && !bitmap.isRecycled()) {
                // Clears a pending GL error flag so the error state checked after binding starts
                // clear.
                GLES30.glGetError();
                GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, tex._textureId);
                ErrorReporter.report("bindTexture");
                try {
                    GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
                    ErrorReporter.report("texImage2D:" + bitmap.getWidth() + ", " + bitmap.getHeight());
                } catch (Exception e) {
                    e.printStackTrace();
                    GLES30.glDisable(GLES30.GL_BLEND);
                    return false;
                }
            }
            GLES30.glDisable(GLES30.GL_BLEND);
            return true;
        }
        return false;
    }
}
