/*
 * Draws one image texture centered and scaled to cover a width by height target, caching one GL
 * texture per image path. draw checks ready, then under lock either clears to the blank color or
 * fetches the texture through getTexture. It then builds the shader lazily, computes the cover
 * scale and an orthographic matrix, and draws the quad with blending. getTexture decodes through
 * loadBitmap only on a cache miss and drops the loader after every call, so only textures persist.
 * release deletes every cached texture and the program; like draw, it issues GL calls and so
 * belongs on the GL thread.
 */
package app.effect;

import android.graphics.Bitmap;
import android.opengl.GLES30;
import android.opengl.Matrix;

import app.render.BitmapHelper;
import app.render.BitmapHolder;

import fx.HlShaderProgram;

import java.util.Iterator;

/**
 * 把一张图片纹理按 cover 方式（保持比例、铺满目标区域）居中绘制出来。
 * 纹理按图片路径缓存。
 */
public class TextureEffectRenderer {

    /**
     * Held for the whole body of draw, so callers that change blank, imagePath or the clear color
     * under this lock never overlap a frame.
     */
    public Object lock = new Object();
    public String imagePath = null;
    /**
     * Short-lived holder for a decoded bitmap. loadBitmap sets it and clearLoader nulls it at the
     * end of each getTexture.
     */
    public BitmapHolder imageLoader = null;
    /**
     * Maps an image path to its uploaded texture. Entries are removed only by release, which also
     * deletes their GL ids.
     */
    public java.util.Hashtable<String, fx.TextureLoader> textureCache =
            new java.util.Hashtable<String, fx.TextureLoader>();
    /**
     * When true, draw fills with the clear color below instead of an image, and getTexture returns
     * null.
     */
    public boolean blank = false;
    public float clearRed = 0.0f;
    public float clearGreen = 0.0f;
    public float clearBlue = 0.0f;
    public HlShaderProgram program = null;
    public fx.GlQuad quad = new fx.GlQuad(2, 2);

    /**
     * Checked first by draw; while false, nothing is drawn and false is returned.
     */
    public boolean ready = false;

    public boolean draw(int width, int height) {
        if (!ready) {
            return false;
        }

        synchronized (lock) {
            if (blank) {
                // 1. 空白贴图时，不画图案，只刷纯色背景。
                GLES30.glClearColor(clearRed, clearGreen, clearBlue, 1);
                // 16384 is GL_COLOR_BUFFER_BIT, so only color is cleared. The clear color is then
                // reset to black so later clears are not tinted, and false is returned even though
                // the target was filled.
                GLES30.glClear(16384);
                GLES30.glClearColor(0.0f, 0.0f, 0.0f, 1);
                return false;
            } else {
                // 2. 正常贴图路径先取出当前应显示的纹理。
                fx.TextureLoader texture = getTexture();
                // A null texture (blank, no path, or failed creation) draws nothing and reports
                // false.
                if (texture == null) {
                    return false;
                }

                // 3. 懒创建 shader。
                if (program == null) {
                    // The vertex shader maps positions -1..1 to texture coordinates 0..1 with y
                    // flipped, then applies matrix. The fragment shader forces alpha to 1.
                    String tfragmentShader = "void main(){\n   vec2 uv=hlf_texcoord.xy;\n   vec4 color=texture2D(hl_images[0],uv);\n   gl_FragColor=vec4(color.xyz,1);\n}\n";
                    String tvertexShader = "uniform mat4 matrix;\nvoid main(){\n   hlf_texcoord=(hlv_position.xy+1.0)*0.5;\n   hlf_texcoord.y=1.0-hlf_texcoord.y;\n   vec4 pos=matrix*vec4(hlv_position.xyz,1);\n   gl_Position=pos;\n}";
                    program = new HlShaderProgram(tvertexShader, tfragmentShader);
                    program.prepare();
                }

                float[] modelMatrix = new float[16];
                float[] modelViewProjectionMatrix = new float[16];
                float[] view = new float[16];
                Matrix.setIdentityM(view, 0);
                Matrix.setIdentityM(modelMatrix, 0);

                // 4. 取目标区域和原图尺寸，准备 cover 计算。
                float dwidth = (float) width;
                float w2 = dwidth * 0.5f;
                float dheight = (float) height;
                float h2 = dheight * 0.5f;
                int width1 = texture.width;
                float dw1 = (float) width1;
                int height1 = texture.height;
                float dh1 = (float) height1;
                float dw2 = dw1 * 0.5f;
                float dh2 = dh1 * 0.5f;

                // Cover scale: fit the height first, and if the scaled width then falls short of
                // the target, fit the width instead, so both axes are covered. For a 1080x1920
                // target and a 1000x1000 image this gives 1.92. The width of 1920 is not below
                // 1080, so 1.92 is kept and the sides are cropped.
                float scaleX = dheight / dh1;
                float scaleY = dwidth / dw1;
                float scale = scaleX;
                if (dw1 * scale < dwidth) {
                    scale = scaleY;
                }

                // 5. 如果区域尺寸有效，就构造 ortho 投影。
                if (w2 != 0 && h2 != 0) {
                    Matrix.orthoM(view, 0, -w2, w2, -h2, h2, -100.0f, 100.0f);
                }

                // 6. 先缩放到 cover 结果，再和 view 相乘得到最终矩阵。
                Matrix.scaleM(modelMatrix, 0, scale * dw2, dh2 * scale, 1.0f);
                Matrix.multiplyMM(modelViewProjectionMatrix, 0, view, 0, modelMatrix, 0);
                program.applyTransform();
                program.setMat4("matrix", modelViewProjectionMatrix);
                program.setFrame(0, texture.textureId);
                // 7. 清一次颜色和深度缓冲并打开混合。
                GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT | GLES30.GL_DEPTH_BUFFER_BIT);
                GLES30.glEnable(GLES30.GL_BLEND);
                // Premultiplied textures already carry alpha in their color, so the source factor
                // is ONE instead of SRC_ALPHA.
                if (texture.premultiplied) {
                    GLES30.glBlendFunc(GLES30.GL_ONE, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                } else {
                    GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                }

                // 8. 真正提交 quad 绘制。
                this.quad.draw();
                GLES30.glUseProgram(0);
                // Restores the non-premultiplied blend function and disables blending, so later
                // drawing starts from that state.
                GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
                GLES30.glDisable(GLES30.GL_BLEND);
                return true;
            }
        }
    }

    /**
     * 读取要绘制的纹理：命中缓存直接返回；否则用加载器中的位图创建纹理并写入缓存。
     */
    public final fx.TextureLoader getTexture() {
        fx.TextureLoader cached = null;
        // Blank and a null path both skip the cache and return null, but clearLoader still runs at
        // the end.
        if (blank) {
            // 1. blank 时没有要显示的图片，直接返回 null。
        } else if (imagePath != null) {
            cached = textureCache.get(imagePath);
            if (cached == null) {
                // 2. 缓存没命中时，才开始加载图片。
                if (needsLoad()) {
                    loadBitmap();
                }
                // 3. 如果位图已经可用，就创建纹理。
                BitmapHelper bmHelper =
                        (imageLoader != null) ? imageLoader.acquireBitmap() : null;
                if (bmHelper != null) {
                    try {
                        Bitmap bitmap = bmHelper.bitmap_;
                        boolean retainedForGl = false;
                        try {
                            // If acquire2 throws, retainedForGl stays false, so the release2 in
                            // the finally is skipped and createTexture receives null.
                            bmHelper.acquire2();
                            retainedForGl = true;
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            bitmap = null;
                        }
                        fx.TextureLoader created = null;
                        try {
                            if (bitmap != null && !bitmap.isRecycled()) {
                                created = fx.TextureLoader.createTexture(bitmap);
                            } else {
                                created = fx.TextureLoader.createTexture(null);
                            }
                        } finally {
                            if (retainedForGl) {
                                try {
                                    bmHelper.release2();
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        cached = created;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This second release2 runs after the try block whether or not texture
                    // creation threw.
                    bmHelper.release2();
                }
                // 4. 创建成功的纹理写进缓存，供后续帧复用。
                if (cached != null) {
                    textureCache.put(imagePath, cached);
                }
            }
        } else {
            cached = null;
        }

        // 每次收尾都清掉临时加载器，只保留缓存里的纹理。
        clearLoader();
        return cached;
    }

    /** 按当前图片路径解码位图，交给新的或已有的加载器。 */
    public final void loadBitmap() {
        if (imageLoader == null) {
            imageLoader = new BitmapHolder();
        }
        // A failed decode passes null to replaceBitmap rather than wrapping it in a BitmapHelper.
        Bitmap bm = fx.TextureLoader.decodeSampledBitmap(imagePath);
        imageLoader.replaceBitmap(bm != null ? new BitmapHelper(bm) : null, true);
    }

    public void release() {
        clearLoader();
        // Every cached texture id is deleted on the GPU before the map is cleared, so later draws
        // must decode and upload again.
        if (!textureCache.isEmpty()) {
            Iterator<fx.TextureLoader> iterator = textureCache.values().iterator();
            while (iterator.hasNext()) {
                fx.TextureLoader value = iterator.next();
                int[] textures = new int[1];
                textures[0] = value.textureId;
                GLES30.glDeleteTextures(1, textures, 0);
            }
            textureCache.clear();
        }
        if (program != null) {
            int programId = program.programId;
            // After deletion, programId is set to -1 and the reference dropped, so draw builds a
            // new shader on its next call.
            if (programId > 0) {
                GLES30.glDeleteProgram(programId);
                program.programId = -1;
            }
            program = null;
        }
    }

    /**
     * Loads only for a non-blank, non-empty path that has no cached texture and no existing
     * loader.
     */
    public final boolean needsLoad() {
        if (blank)
            return false;
        if (imagePath == null || imagePath.isEmpty())
            return false;
        if (textureCache.get(imagePath) != null)
            return false;
        if (imageLoader != null)
            return false;
        return true;
    }

    /**
     * Lets the loader clear any bitmap it holds before the reference is dropped; a null loader is
     * just left null.
     */
    public final void clearLoader() {
        if (imageLoader != null)
            imageLoader.clear();
        imageLoader = null;
    }
}
