/*
 * Plays a scene from a file through the shared engine in `FxRenderer.contextHolder` and feeds it
 * textures, an animated WebP and text glyphs on every `update`. `load` or `loadWithTime` loads the
 * scene. If a `.webp` file sits beside it, they also build a `WebpDecoder` and decode the first
 * three frames on `decodeExecutor`. Each `update` maps progress to a frame index and asks the
 * background `decodeTask` to decode ahead into `frameCache`. It draws the frame into layer 4,
 * binds it and the other layers to engine slots, rasterizes any missing glyphs, and then calls
 * `drawScene` between a save and a restore of GL state. `decodeFrame` is synchronized, so the
 * render thread and the decode threads use the one decoder and cache a call at a time.
 */
package app.fx;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.opengl.GLES30;
import android.opengl.Matrix;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp_core.WebpImage;

import editor.timeline.AppHolder;
import editor.timeline.DialogHelper;
import app.export.ToolScreenLog;
import frames.FrameInfo;
import fx.FxRenderer;
import fx.RenderConfig;
import fx.Screen;
import fx.ShaderMaterial;
import fx.TextureRenderer;
import math.Matrix4;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import webp.DecodePolicy;
import webp.FrameResult;
import webp.WebpDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class VideoThemeEffect extends EffectBase {

    /**
     * Engine scene id, -1 until a load succeeds; `update` does nothing while it is negative.
     */
    public int sceneId = -1;
    /**
     * Engine bitmap ids are static, so they are created once, lazily in `update`, and shared by
     * every instance; each is re-pointed at a native texture on every call.
     */
    public static int imageIdA = -1;
    public static int imageIdB = -1;
    public static int videoImageId = -1;
    public static int webpImageId = -1;
    /**
     * Engine bitmap id whose native texture is set to layer 5's background-colour texture; it is
     * bound to slot 112.
     */
    public int textTexture = -1;
    /**
     * When true, `update` binds only layer 0 to slot 0; otherwise it binds layers 0 and 1 to slots
     * 1 and 2.
     */
    public boolean headerMode = false;

    public String text = "";
    public float speed2 = 1.0f;
    public int fontId = -1;
    /**
     * Set by the position, scale and rotation setters and cleared when `update` rebuilds
     * `texMatrix` in the text branch.
     */
    public boolean matrixDirty = true;
    /**
     * With `timeScale`, rescales the progress given to `drawScene` when text is set; -1 in either
     * field turns the rescale off.
     */
    public float charSpacing = 1.0f;
    public float timeScale = 4f;
    public String fontName = "";
    public int strokeColor = 0xff888888;
    /**
     * Read only when the paint is rebuilt: 0 and 2 centre, 1 right-aligns, 3 left-aligns, and any
     * other value stays centred.
     */
    public int textAlign = 0;
    public boolean bold = false;
    public boolean shadow = false;
    public boolean italic = false;
    public int strokeWidth = 24;
    /**
     * Clamped to 0..255 and placed in the top byte of `textColor` when the paint is rebuilt.
     */
    public int alpha = 255;
    public int backgroundColor = 0xffffffff;
    public float fontSize = 128;
    public int textColor = 0xffffffff;
    public int textFlags = 0;
    /**
     * Progress of the last call that drew a real frame; an equal progress skips the WebP step,
     * while a failed frame leaves it unchanged so the next call retries.
     */
    public float lastProgress = -1;
    /**
     * Milliseconds per frame, replaced by the duration of the frames decoded in
     * `decodeInitialFrames`.
     */
    public int frameDuration = 100;
    /**
     * Total animation length in milliseconds from the decoder; it is the modulus when `update`
     * maps progress to a frame.
     */
    public int totalDuration = -1;
    /**
     * Stays at `MAX_VALUE` until `decodeInitialFrames` derives it, so before then no look-ahead
     * index counts as past the end.
     */
    public int frameCount = Integer.MAX_VALUE;
    /**
     * `volatile` because the render thread writes these and `decodeTask` reads them on an executor
     * thread.
     */
    public volatile int currentFrame = -1;
    public volatile boolean frameRequested = false;
    /**
     * Created by `initDecoder`; bitmaps removed from it are recycled, so readers must check
     * `isRecycled`.
     */
    public LruCache<Integer, Bitmap> frameCache = null;

    /**
     * Background loop that keeps frames decoded ahead of playback. On each request it decodes
     * `currentFrame + 3` into `frameCache`. An index past the end re-decodes frames 0-2, since
     * playback wraps. When idle it polls every 20 ms, and after more than 10 s without a request
     * it clears `decoding` and ends. `update` starts a new task the next time the frame changes.
     */
    public final Runnable decodeTask = new Runnable() {
        public void run() {
            int timeSinceLastDecode = 0;
            while (decoding) {
                if (frameRequested) {
                    frameRequested = false;
                    timeSinceLastDecode = 0;
                    // For example, `currentFrame` 10 decodes frame 13.
                    int decodeIndex = currentFrame + 3;    // go ahead 3 frames
                    // With 50 frames and `currentFrame` 48, index 51 is out of range, so the first
                    // three frames are refreshed instead.
                    if (decodeIndex >= frameCount) {
                        decodeInitialFrames();
                        continue;
                    }

                    FrameResult frame = decodeFrame(decodeIndex);
                    if (frame != null) {
                        frameCache.put(decodeIndex, frame.bitmap);
                    }

                    Log.e("VideoTheme2", "decodeByIndex index = " + decodeIndex + " , frame is " + frame);
                } else {
                    try {
                        Thread.sleep(20);
                        timeSinceLastDecode += 20;
                        // 10 000 ms of idle time is 500 sleeps of 20 ms.
                        if (timeSinceLastDecode > 10 * 1000) {
                            decoding = false;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    };
    /**
     * True while a `decodeTask` loop runs; `update` submits a new task only when it sees false.
     */
    public volatile boolean decoding = false;
    /**
     * Frame index of the previous `update`; the decode thread is signalled only when the index
     * changes.
     */
    public int lastFrameIndex = -1;

    /**
     * Decodes frames 0 to 2 into `frameCache` and takes `frameDuration` from each decoded frame,
     * so the last successful one wins. It then sets `frameCount` once by integer division; for
     * example 5050 ms / 100 ms gives 50. The load runnables call it, and so does `decodeTask` when
     * its look-ahead passes the end.
     */
    public final void decodeInitialFrames() {
        for (int k = 0; k < 3; k++) {
            FrameResult frame = decodeFrame(k);

            if (frame != null) {
                frameDuration = frame.duration;
                frameCache.put(k, frame.bitmap);
            }
        }

        if (frameCount == Integer.MAX_VALUE) {
            frameCount = totalDuration / frameDuration;
        }
    }

    /**
     * Remaps progress in `update` when the effect `mode` is 5 and this `mode` is 2.
     * `segmentOffsets` is read at index 0 and at odd indices `2k-1`.
     */
    public static class TimeCurve {
        public float[] segmentLengths = null;
        public float[] segmentOffsets = null;
        public int mode = 0;
    }

    public TimeCurve curve;

    /**
     * Reused transform for the text and `layoutMode` 4 placement, passed to the engine through
     * `clientMatrixOperation`.
     */
    public final Matrix4 texMatrix = new Matrix4(15);

    /**
     * No core threads, no upper bound, and a `SynchronousQueue`, so each `execute` hands its task
     * to an idle thread or a new one; threads idle for 20 s end. It is static, so tasks from every
     * instance can decode at the same time.
     */
    public static final ExecutorService decodeExecutor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            20L, TimeUnit.SECONDS,
            new SynchronousQueue<Runnable>());

    /**
     * `frameEffect` must exist before `update`, because the version 3 path reads it without a null
     * check.
     */
    public VideoThemeEffect() {
        headerMode = false;
        frameEffect = new RenderConfig();
    }

    public VideoThemeEffect(boolean headerMode) {
        this.headerMode = headerMode;
        frameEffect = new RenderConfig();
    }

    /**
     * Per-frame entry. It first remaps progress through `curve` and `animator`, then binds layer
     * textures to engine slots. It updates the WebP frame and, for version 3, renders it offscreen
     * with a transform. It then loads any missing text glyphs, applies the layout matrix, and
     * draws the scene at `progress_`.
     */
    @Override
    public void update(float progress) {
        if (mode == 5) {
            // map the progress through the time curve segments
            if (curve != null && curve.mode == 2 && (curve.segmentLengths != null && curve.segmentOffsets != null)) {
                float total = 0f;
                float offsetTotal = 0f;
                float relativeProgress = progress;
                // The loop runs only when progress reaches `segmentLengths[0]`, and it breaks on
                // the first segment whose end covers progress. If none does, progress is
                // unchanged. For example, with lengths {0,2,2} and offsets {1,1,…}, progress 2.5
                // passes k=0 (total 1). At k=1, `offsetTotal` is 2 and `total` is 3, so the second
                // check adds `segmentOffsets[1]`, giving 3.5.
                for (int k = 0; k < curve.segmentLengths.length && progress >= curve.segmentLengths[0]; k++) {
                    if (k == 0) {
                        total = curve.segmentOffsets[0];
                        offsetTotal = total;
                    }
                    if (k != 0) {
                        offsetTotal = curve.segmentOffsets[2 * k - 1] + total;
                        total += curve.segmentLengths[k];
                    }

                    // Inside the offset part of segment k, only the offsets of earlier segments
                    // are added (y < k).
                    if (progress <= offsetTotal) {
                        for (int y = 1; y < k; y++) {
                            relativeProgress += curve.segmentOffsets[2 * y - 1];
                        }
                        float fproc = relativeProgress;
                        progress = fproc;
                        break;
                    }

                    // Inside the length part of segment k, its own offset is added too (y <= k).
                    if (progress <= total) {
                        for (int y = 1; y <= k; y++) {
                            relativeProgress += curve.segmentOffsets[2 * y - 1];
                        }
                        float relativeTime = relativeProgress;
                        progress = relativeTime;
                        break;
                    }
                }
            }
        }

        // Loops progress over `animator.weight`; the threshold skips a modulo by a near-zero
        // weight. For example, weight 2 and progress 5.5 give 1.5.
        if (null != animator && 1 == animator.index) {
            if (animator.weight > 0.00001f)
                progress = progress % animator.weight;
        }

        // `progress_` is what `drawScene` receives and may be rescaled by the text branch;
        // `progress` itself still picks the WebP frame.
        float progress_ = progress;

        if (sceneId >= 0) {
            FxRenderer.contextHolder.setScene(sceneId);
            if (!headerMode) {
                // A 2x2 placeholder bitmap only reserves an engine id; its native texture is then
                // pointed at the layer's GL texture.
                if (imageIdA < 0) {
                    imageIdA = FxRenderer.contextHolder.createBitmap(2, 2, 0);
                    Log.i("load_status_image", "image0 id is " + imageIdA);
                }

                if (imageIdB < 0) {
                    imageIdB = FxRenderer.contextHolder.createBitmap(2, 2, 0);
                    Log.i("load_status_image", "image1 id is " + imageIdB);
                }

                TextureRenderer renderer0 = layers[0];
                if (null != renderer0) {
                    FxRenderer.contextHolder.setBitmapNativeId(imageIdA, layers[0].getTextureId());
                    FxRenderer.contextHolder.setBitmapSlot(1, imageIdA);
                }

                TextureRenderer renderer1 = layers[1];
                if (null != renderer1) {
                    FxRenderer.contextHolder.setBitmapNativeId(imageIdB, layers[1].getTextureId());
                    FxRenderer.contextHolder.setBitmapSlot(2, imageIdB);
                }
            } else {
                Log.d("load_status_image", "load_status rendering header");
                if (videoImageId < 0) {
                    videoImageId = FxRenderer.contextHolder.createBitmap(2, 2, 0);
                    Log.i("load_status_image", "imageVideo id is " + videoImageId);
                }

                TextureRenderer renderer0 = layers[0];
                if (null != renderer0) {
                    FxRenderer.contextHolder.setBitmapNativeId(videoImageId, layers[0].getTextureId());
                    FxRenderer.contextHolder.setBitmapSlot(0, videoImageId);
                }
            }

            // WebP branch; `webpPath` is set only when a load found the sibling `.webp` file,
            // which also creates `layers[4]`.
            if (!TextUtils.isEmpty(webpPath)) {
                if (webpImageId < 0) {
                    webpImageId = FxRenderer.contextHolder.createBitmap(2, 2, 0);
                    Log.i("load_status_image", "imageWebp id is " + webpImageId);
                }

                if (lastProgress != progress) {
                    long timeStarts = System.currentTimeMillis();

                    // Progress is scaled by 1000 into the unit of `totalDuration` and wrapped. For
                    // example, progress 2.35 with `totalDuration` 2000 and `frameDuration` 100
                    // gives 2350 % 2000 = 350, and 350 / 100 = frame 3.
                    int index = (((int) (1000 * progress)) % totalDuration) / frameDuration;
                    currentFrame = index;
                    // Only a change of frame signals the decode thread, and a new `decodeTask` is
                    // submitted only if none is running.
                    if (index != lastFrameIndex) {
                        frameRequested = true;
                        if (!decoding) {
                            decoding = true;
                            decodeExecutor.execute(decodeTask);
                        }
                    }

                    lastFrameIndex = index;

                    // A miss or a recycled (evicted) bitmap is decoded right here on the render
                    // thread. If a decode thread holds the `decodeFrame` lock, this call waits for
                    // it. The result is drawn but not put into `frameCache`.
                    Bitmap frameBitmap = frameCache.get(index);
                    if (frameBitmap == null || frameBitmap.isRecycled()) {
                        FrameResult frame = decodeFrame(index);
                        frameBitmap = frame == null ? null : frame.bitmap;
                    }

                    long timeDiff = System.currentTimeMillis() - timeStarts;

                    Log.w("VideoThemeBase_", "cost time = " + timeDiff + " , index = " + index);

                    Bitmap toDraw;

                    // Draws a blank 1x1 bitmap when no frame is available, and leaves
                    // `lastProgress` unchanged so the same progress tries again.
                    if (frameBitmap == null || frameBitmap.isRecycled()) {
                        toDraw = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
                    } else {
                        toDraw = frameBitmap;
                        lastProgress = progress;
                    }

                    layers[4].drawBitmap(toDraw, false);

                }

                int width1 = Screen.width;
                int height1 = Screen.height;

                // snapshot texture
                int ret = 0;
                // Version 3 renders layer 4 through `frameEffect` into an offscreen texture, using
                // a position, rotation and scale matrix. The checks below copy `scaleX`/`scaleY`
                // into `offsetY`/`offsetX`, `rotation` into `progress` and `posX`/`posY` into
                // `startTime`/`endTime`. A change sets `visible`, which marks the matrix for
                // rebuilding.
                if (0x3 == version) {
                    if (frameEffect.offsetY != scaleX || frameEffect.offsetX != scaleY) {
                        frameEffect.offsetY = scaleX;
                        frameEffect.offsetX = scaleY;
                        frameEffect.visible = true;
                    }

                    if (rotation != frameEffect.progress) {
                        frameEffect.progress = rotation;
                        frameEffect.visible = true;
                    }

                    if (posX != frameEffect.startTime || posY != frameEffect.endTime) {
                        frameEffect.startTime = posX;
                        frameEffect.endTime = posY;
                        frameEffect.visible = true;
                    }

                    TextureRenderer from = layers[4];

                    // `released` is false until this block has run once. The block creates a
                    // screen-sized RGBA texture (`indexB`) and a framebuffer (`indexA`) with that
                    // texture as colour attachment. It then restores the previous draw
                    // framebuffer, builds the material and view matrix, and sets `released`. A
                    // failed completeness check is only logged, and setup continues.
                    if (!frameEffect.released) {
                        RenderConfig.Indices indieces = frameEffect.ids;
                        GLES30.glGenTextures(1, indieces.indexB, 0);
                        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, indieces.indexB[0]);
                        GLES30.glTexImage2D(GLES30.GL_TEXTURE_2D, 0, GLES30.GL_RGBA, width1, height1, 0, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, null);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
                        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);

                        int[] prevFbo = new int[1];
                        GLES30.glGetIntegerv(GLES30.GL_DRAW_FRAMEBUFFER_BINDING, prevFbo, 0);
                        GLES30.glGenFramebuffers(1, indieces.indexA, 0);
                        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, indieces.indexA[0]);
                        GLES30.glFramebufferTexture2D(GLES30.GL_DRAW_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0, GLES30.GL_TEXTURE_2D, indieces.indexB[0], 0);
                        int s = GLES30.glCheckFramebufferStatus(GLES30.GL_DRAW_FRAMEBUFFER);
                        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, prevFbo[0]);

                        if (s != GLES30.GL_FRAMEBUFFER_COMPLETE) {
                            if (s == GLES30.GL_FRAMEBUFFER_UNSUPPORTED) {
                                Log.e("FrameEnhanceEffect", "unsupported framebuffer format");
                            }
                            Log.e("FrameEnhanceEffect", "invalid framebuffer config");
                        }

                        frameEffect.material = new ShaderMaterial(width1, height1);
                        // Orthographic view in pixels, with y running from `height1` at the bottom
                        // to 0 at the top.
                        frameEffect.texCoords = Matrix4.ortho(0f, width1, height1, 0f);
                        frameEffect.released = true;
                    }

                    // The matrix is rebuilt only after a field changed, in the order translate,
                    // rotate, scale. Position is a fraction of the screen; for example, `posX` 0.5
                    // on a 1080-wide screen translates by 540. Rotation is converted from degrees
                    // to radians.
                    if (frameEffect.visible) {
                        frameEffect.visible = false;
                        frameEffect.positions.identity();
                        float x = frameEffect.startTime * Screen.width;
                        float y = frameEffect.endTime * Screen.height;
                        Matrix.translateM((float[]) frameEffect.positions.values, 0, x, y, 0f);
                        frameEffect.positions.rotateZ(frameEffect.progress * 3.14159f / 180f);
                        Matrix.scaleM((float[]) frameEffect.positions.values, 0, frameEffect.offsetY, frameEffect.offsetX, 1f);
                    }

                    // Saves the current framebuffer binding so it can be restored after the
                    // offscreen draw.
                    IntBuffer testFBO = IntBuffer.allocate(4);
                    GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, testFBO);
                    int beforeFBO = testFBO.get(0);

                    int[] indexAB = frameEffect.ids.indexA;
                    // Binds the offscreen target only if it was created with a positive id;
                    // otherwise the draw goes to whatever is bound.
                    if (indexAB[0] > 0) {
                        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, indexAB[0]);
                    }

                    // Clears the offscreen colour to transparent so the previous frame's pixels
                    // don't show around the transformed image.
                    GLES30.glClearColor(0f, 0f, 0f, 0f);
                    GLES30.glClearDepthf(0f);
                    GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT);

                    RenderConfig fxRef = frameEffect;

                    fxRef.shaderSource.applyTransform();
                    fxRef.shaderSource.setFxFrame(0, from);
                    fxRef.shaderSource.setMat4("matrix", (float[]) fxRef.positions.values);
                    fxRef.shaderSource.setMat4("viewMat", (float[]) fxRef.texCoords.values);
                    fxRef.material.draw();

                    // Unbinds texture, program and draw framebuffer, then restores the binding
                    // saved above.
                    GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, 0);
                    GLES30.glUseProgram(0);
                    GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);

                    GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, beforeFBO);
                    // The slot gets the transformed offscreen texture for version 3, or layer 4's
                    // texture as it is for any other version.
                    ret = frameEffect.ids.indexB[0];
                } else {
                    ret = layers[4].getTextureId();
                }

                FxRenderer.contextHolder.setBitmapNativeId(webpImageId, ret);
                FxRenderer.contextHolder.setBitmapSlot(222, webpImageId);
            }

            if (!TextUtils.isEmpty(text)) {

                // One font object per instance, created on the first call that has text; glyphs
                // are registered against this id.
                if (fontId < 0) {
                    fontId = FxRenderer.contextHolder.engine.createFontObject("hello");
                }

                // Versions other than 0 and 3 place the text with `texMatrix` (translate, scale,
                // rotate). Position is centred, so 0.5 gives offset 0. `scaleY2` follows `scaleX`
                // times the aspect ratio; for example, 0.5 on 1080x1920 gives 0.28125. The matrix
                // is rebuilt only when dirty but sent to the engine on every call.
                if (0 != version && 0x3 != version) {
                    float offset1 = posX - 0.5f;
                    float offset2 = posY - 0.5f;
                    float scaleX2 = scaleX;
                    float scaleY2 = scaleX * Screen.width / Screen.height;
                    float rotationRad = (float) (rotation * Math.PI / 180);
                    if (matrixDirty) {
                        matrixDirty = false;
                        texMatrix.identity();
                        Matrix.translateM((float[]) texMatrix.values, 0, offset1, offset2, 0f);
                        Matrix.scaleM((float[]) texMatrix.values, 0, scaleX2, scaleY2, 1f);
                        texMatrix.rotateZ(rotationRad);
                    }
                    FxRenderer.contextHolder.engine.clientMatrixOperation((float[]) texMatrix.values);
                }

                // Layer 5 holds the solid background-colour texture used for `textTexture`.
                TextureRenderer renderer = layers[5];
                if (null == renderer) {
                    renderer = new TextureRenderer();
                    layers[5] = renderer;
                }

                // The paint and background texture are rebuilt on the first call and after
                // `setText` cleared `textCached`.
                if (paint == null || !textCached) {
                    if (null == paint) {
                        paint = new Paint();
                        paint.setAntiAlias(true);
                        paint.setStyle(Paint.Style.FILL);
                    }

                    Log.e("VideoTheme2", " current font size is " + fontSize);
                    paint.setTextSize(fontSize);
                    paint.setTextSkewX(italic ? -0.25f : 0f);
                    if (shadow) {
                        // Shadow radius grows with the font; for example, size 128 gives 128 / 50
                        // * 3 = 7.68.
                        paint.setShadowLayer(fontSize / 50.0f * 3f, 0, 0, 0xffffffff);
                    } else {
                        paint.setShadowLayer(0.0f, 0, 0, 0xffffffff);
                    }
                    paint.setFakeBoldText(bold);
                    // An empty `fontName` uses the default typeface; otherwise the typeface comes
                    // from `ToolScreenLog.fontCache`.
                    paint.setTypeface(!TextUtils.isEmpty(fontName) ? ToolScreenLog.fontCache.get(fontName) : Typeface.DEFAULT);

                    Paint.Align align = Paint.Align.CENTER;
                    switch (textAlign) {
                        case 0:
                            align = Paint.Align.CENTER;
                            break;
                        case 1:
                            align = Paint.Align.RIGHT;
                            break;
                        case 2:
                            align = Paint.Align.CENTER;
                            break;
                        case 3:
                            align = Paint.Align.LEFT;
                            break;
                    }
                    paint.setTextAlign(align);
                    paint.setStrokeWidth(strokeWidth);

                    // A 2x2 `RGB_565` bitmap filled with `backgroundColor` becomes layer 5's
                    // texture. `RGB_565` has no alpha channel, so the colour's alpha is not kept.
                    Bitmap strokeBitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.RGB_565);
                    strokeBitmap.eraseColor(backgroundColor);

                    renderer.drawBitmap(strokeBitmap, false);

                    int strokeTexId = renderer.getTextureId();

                    if (textTexture < 0) {
                        textTexture = FxRenderer.contextHolder.createBitmap(2, 2, 0);
                    }

                    FxRenderer.contextHolder.setBitmapNativeId(textTexture, strokeTexId);

                    // Replaces `textColor` with white at the clamped alpha; for example, alpha 128
                    // gives `0x80ffffff`.
                    textColor = ((Math.min(255, Math.max(0, alpha)) << 24)) + 0x00ffffff;
                }

                FxRenderer.contextHolder.setBitmapSlot(112, textTexture);

                int loadedScene1 = FxRenderer.contextHolder.loadedScene;
                int fontdId = fontId;
                String str = text;
                Paint paint_ = paint;
                // Stores `textColor` in `contextHolder.loadedScene` whenever the two differ.
                if (textColor != loadedScene1) {
                    Log.e("NewFXEngineWrapper", " text color is " + textColor);
                    FxRenderer.contextHolder.loadedScene = textColor;
                }

                int sz_ = str.length();
                // Widths are per UTF-16 char and are indexed below with the same char index `k` as
                // the string.
                float[] surWidths = new float[sz_];
                paint_.getTextWidths(str, surWidths);

                Path outPath = new Path();
                // Steps by code point, so a surrogate pair becomes one glyph keyed by its full
                // code point.
                for (int k = 0; k < sz_; k += Character.charCount(str.codePointAt(k))) {
                    int c = str.codePointAt(k);
                    // A glyph is regenerated when the engine lacks it or when `textCached` is
                    // false, so changed text re-adds every glyph.
                    boolean exist = 1 == FxRenderer.contextHolder.engine.checkGlyphData(fontdId, c) && textCached;

                    if (!exist) {
                        float scaleW_pixel = 8f;

                        paint_.getTextPath(str, k, k + Character.charCount(c), 0, 0, outPath);

                        // The initial rect is overwritten by `computeBounds`; the 20 px padding on
                        // each side keeps the stroke and shadow inside the bitmap.
                        RectF rect = new RectF(100f, 100f, 100f, 100f);
                        outPath.computeBounds(rect, true);

                        rect.left -= 20;
                        rect.top -= 20;
                        rect.bottom += 20;
                        rect.right += 20;

                        int w_ = (int) Math.floor(rect.width());
                        int h_ = (int) Math.floor(rect.height());

                        Bitmap bitmap = Bitmap.createBitmap(Math.max(w_, 2), Math.max(h_, 2), Bitmap.Config.ARGB_8888);

                        // The matrix maps (x, y) to (x - left, bottom - y), so the padded box
                        // fills the bitmap and the glyph is stored upside down.
                        android.graphics.Matrix matrix = new android.graphics.Matrix();
                        matrix.setScale(1f, -1f);
                        matrix.preTranslate(-rect.left, -rect.bottom);
                        outPath.transform(matrix);

                        // An opaque black background; the stroke is drawn first when the width is
                        // positive, then the fill on top of it.
                        bitmap.eraseColor(0xff000000);
                        Canvas canvas = new Canvas(bitmap);

                        if (paint_.getStrokeWidth() > 0) {
                            paint_.setStyle(Paint.Style.FILL_AND_STROKE);
                            paint_.setColor(strokeColor);
                            canvas.drawPath(outPath, paint_);
                        }

                        paint_.setStyle(Paint.Style.FILL);
                        paint_.setColor(textColor);
                        canvas.drawPath(outPath, paint_);

                        // Holds 16 floats, of which only the first six are set. Pixel metrics are
                        // scaled by 8/1024; for example, a 100 px wide box gives 0.78125. The
                        // order is origin x, origin y, width, height, advance, then 1.
                        float[] offsets = new float[4 + 4 + 2 + 2 + 4];
                        offsets[0] = -rect.left * scaleW_pixel / 1024;
                        offsets[1] = -rect.bottom * scaleW_pixel / 1024;
                        offsets[2] = rect.width() * scaleW_pixel / 1024;
                        offsets[3] = rect.height() * scaleW_pixel / 1024;
                        offsets[4] = surWidths[k] * scaleW_pixel / 1024;
                        offsets[5] = 1f;

                        FxRenderer.contextHolder.engine.addGlyphData(fontdId, c, bitmap, offsets);
                        // The glyph bitmap is recycled right after it is handed to `addGlyphData`.
                        bitmap.recycle();
                    }

                }

                // Puts the whole string into text slot 111 with this font, then marks the glyphs
                // and paint as cached.
                FxRenderer.contextHolder.engine.setTextSlotWithFont(111, fontdId, -1, str);
                textCached = true;
                // For example, "abc" with `charSpacing` 1 and `timeScale` 4 changes the scene
                // progress to `progress * 4 / 3`.
                if (charSpacing != -1 && timeScale != -1) {
                    float totalX = text.length() * charSpacing;
                    progress_ = progress_ * timeScale / totalX;
                }
            }

            // `layoutMode` 4 rebuilds the matrix on every call (translate, rotate, scale) and uses
            // `charScaleY` for the vertical scale.
            if (layoutMode == 4) {
                Log.e("VideoTheme2", "normalized width " + scaleX);
                float offset1 = posX - 0.5f;
                float offset2 = posY - 0.5f;
                float scaleX2 = scaleX;
                float scaleY2 = charScaleY;
                float rotationRad = (float) (rotation * Math.PI / 180);
                texMatrix.identity();
                Matrix.translateM((float[]) texMatrix.values, 0, offset1, offset2, 0f);
                texMatrix.rotateZ(rotationRad);
                Matrix.scaleM((float[]) texMatrix.values, 0, scaleX2, scaleY2, 1f);
                FxRenderer.contextHolder.engine.clientMatrixOperation((float[]) texMatrix.values);
            }

            // The GL state is saved before the engine draws and restored after it, so the engine's
            // changes to blend, depth, framebuffer and vertex array don't carry over into the
            // caller's rendering.
            setGlState(false);
            FxRenderer.contextHolder.drawScene(progress_);
            setGlState(true);
        }
    }

    /**
     * Static snapshot read by `setGlState(false)` and written back by `setGlState(true)`; `update`
     * always makes these two calls as a pair around `drawScene`.
     */
    public static boolean blendEnabled = false;
    public static boolean depthEnabled = false;
    public static int blendSrc;
    public static int blendDst;
    public static int depthFunc;
    public static int framebuffer = 0;
    public static int vertexArray = 0;

    /**
     * With false, reads the blend and depth enables, the alpha blend factors, the depth function,
     * and the framebuffer and vertex-array bindings into the static fields. With true, applies
     * those saved values again.
     */
    public void setGlState(boolean isEnable) {
        if (isEnable) {
            if (blendEnabled) {
                GLES30.glEnable(GLES30.GL_BLEND);
            } else {
                GLES30.glDisable(GLES30.GL_BLEND);
            }

            GLES30.glBlendFunc(blendSrc, blendDst);

            if (depthEnabled) {
                GLES30.glEnable(GLES30.GL_DEPTH_TEST);
            } else {
                GLES30.glDisable(GLES30.GL_DEPTH_TEST);
            }

            GLES30.glDepthFunc(depthFunc);

            GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, framebuffer);
            GLES30.glBindVertexArray(vertexArray);
        } else {
            int[] tmp = new int[1];
            // Querying a capability through `glGetIntegerv` yields 0 or 1, so any positive value
            // means enabled.
            GLES30.glGetIntegerv(GLES30.GL_BLEND, tmp, 0);
            blendEnabled = tmp[0] > 0;

            GLES30.glGetIntegerv(GLES30.GL_BLEND_SRC_ALPHA, tmp, 0);
            blendSrc = tmp[0];

            GLES30.glGetIntegerv(GLES30.GL_BLEND_DST_ALPHA, tmp, 0);
            blendDst = tmp[0];

            GLES30.glGetIntegerv(GLES30.GL_DEPTH_TEST, tmp, 0);
            depthEnabled = tmp[0] > 0;

            GLES30.glGetIntegerv(GLES30.GL_DEPTH_FUNC, tmp, 0);
            depthFunc = tmp[0];

            GLES30.glGetIntegerv(GLES30.GL_FRAMEBUFFER_BINDING, tmp, 0);
            framebuffer = tmp[0];

            GLES30.glGetIntegerv(GLES30.GL_VERTEX_ARRAY_BINDING, tmp, 0);
            vertexArray = tmp[0];
        }
    }

    /**
     * Path of the `.webp` file beside the loaded scene file; it stays null when no such file
     * exists.
     */
    public String webpPath;

    /**
     * Loads the scene and records the file name, then sets up WebP frames from a sibling file if
     * there is one. It returns true only when the engine returned a scene id other than -1.
     */
    @Override
    public boolean load(String configName) {

        sceneId = FxRenderer.contextHolder.engine.loadSceneFromFile(configName);
        this.fileName = configName;

        // A .webp file next to the .alvomex file, with the same base name, supplies the video
        // frames. The first three are decoded in the background.
        if (configName.contains(".alvomex")) {
            // For example, `themes/a.alvomex` becomes `themes/a.webp`.
            String webpPath = configName.replace(".alvomex", ".webp");
            if (!TextUtils.isEmpty(webpPath) && new File(webpPath).exists()) {
                this.webpPath = webpPath;
                layers[4] = new TextureRenderer();

                // The decoder is built only once per instance, and `totalDuration` is read from it
                // right after.
                if (null == decoder) {
                    initDecoder();
                    totalDuration = decoder.getTotalDuration();
                }

                // The first three frames are decoded on the executor, so loading returns without
                // waiting; until then `update` decodes frames itself on a cache miss.
                decodeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        decodeInitialFrames();
                    }
                });
            }
        }
        return sceneId != -1;
    }

    /**
     * Unlike `load`, it returns false for a missing file, sets `mode` from the file, and returns
     * true whatever scene id the engine gave.
     */
    @Override
    public boolean loadWithTime(String effectConfigPath, float time) {
        File file = new File(effectConfigPath);
        if (!file.exists())
            return false;

        sceneId = FxRenderer.contextHolder.engine.loadSceneFromFile(effectConfigPath);
        this.fileName = effectConfigPath;
        mode = getEffectKind(effectConfigPath);
        if (effectConfigPath.contains(".alvomex")) {
            String webpPath = effectConfigPath.replace(".alvomex", ".webp");
            if (!TextUtils.isEmpty(webpPath) && new File(webpPath).exists()) {
                this.webpPath = webpPath;
                layers[4] = new TextureRenderer();

                if (null == decoder) {
                    initDecoder();
                    totalDuration = decoder.getTotalDuration();
                }

                decodeExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        decodeInitialFrames();
                    }
                });
            }
        }
        return true;
    }

    /**
     * `textCached` survives only if `t` equals the stored text; line breaks are stripped before
     * storing.
     */
    public void setText(String t) {
        textCached = textCached && TextUtils.equals(t, text);
        text = t.replace("\n", "");
    }

    /**
     * The setters mark `matrixDirty` only when the value changes, so the text matrix is rebuilt
     * only when needed.
     */
    public void setScale(float sx) {
        matrixDirty = matrixDirty || (scaleX != sx);
        scaleX = sx;
    }

    @Override
    public void setRotation(float r) {
        // Rotation is stored negated; for example, `setRotation(30)` stores -30.
        matrixDirty = matrixDirty || (rotation != -r);
        rotation = -r;
    }

    public void setPosX(float x) {
        matrixDirty = matrixDirty || posX != x;
        posX = x;
    }

    public void setPosY(float y) {
        matrixDirty = matrixDirty || posY != y;
        posY = y;
    }

    /**
     * A single paint reused across updates; its style and colour are switched while glyphs are
     * drawn.
     */
    public Paint paint;
    public boolean textCached = false;

    public int layoutMode = 0;

    /**
     * Positions are screen fractions whose default of 0.5 is the centre; matrix builders subtract
     * 0.5 to get a centred offset.
     */
    public float posX = 0.5f;
    public float posY = 0.5f;
    public float scaleX = 0.5f;
    public float scaleY = 0.5f;
    public float charScaleY = 0.5f;

    /**
     * Holds the offscreen texture, framebuffer, material and matrices for the version 3 path.
     */
    public RenderConfig frameEffect = null;

    /**
     * Builds the full image of a frame, or returns null when there is no decoder or the index is
     * out of range. A frame found in the decoder's cache is drawn directly. Otherwise the image is
     * rebuilt from a key frame, or from the point `renderUntil` returns, by replaying the frames
     * before it with their dispose and blend rules; the result is cached. `synchronized` keeps the
     * render thread and the decode threads from using the decoder at the same time.
     */
    public final synchronized FrameResult decodeFrame(int frameNumber) {
        WebpDecoder decoder = this.decoder;
        FrameResult data = null;
        if (decoder == null)
            return null;

        if (frameNumber >= 0 && frameNumber < decoder.frames.length) {
            decoder.currentIndex = frameNumber;
            FrameInfo frame = decoder.frames[frameNumber];

            long start = System.currentTimeMillis();

            // A pooled bitmap at the decoder's size, cleared to transparent before composing.
            Bitmap bitmap = decoder.bitmapPool.obtain(decoder.width, decoder.height, decoder.config);
            boolean base = false;
            bitmap.eraseColor(Color.TRANSPARENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                bitmap.setDensity(DisplayMetrics.DENSITY_DEVICE_STABLE);
            }

            // Build the mixed frame from previous rendering frame and current frame
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC);

            Bitmap cachedFrame;
            // Cached frames were stored after the vertical flip below, so this branch draws them
            // unflipped.
            if (!decoder.cachePolicy.isCacheDisabled() && (cachedFrame = decoder.frameCache.get(frameNumber)) != null) {
                Log.d("WebpDecoder", "hit frame bitmap from memory cache, frameNumber=" + frameNumber);
                cachedFrame.setDensity(canvas.getDensity());
                canvas.drawBitmap(cachedFrame, 0, 0, null);
            } else {
                // Flips the canvas vertically about its centre for every frame replayed below.
                canvas.scale(1.0f, -1.0f, decoder.width / 2, decoder.height / 2);
                int nextIndex;
                // A key frame needs nothing before it. For other frames, `renderUntil` draws what
                // it can up to the previous frame and returns the index from which replay must
                // continue.
                if (decoder.isKeyFrame(frameNumber)) {
                    base = true;
                    nextIndex = frameNumber;
                } else {
                    nextIndex = decoder.renderUntil(frameNumber - 1, canvas);
                }
                Log.d("WebpDecoder", "frameNumber=" + frameNumber + ", nextIndex=" + nextIndex);
                for (int i = nextIndex; i < frameNumber; i++) {
                    FrameInfo frameInfo = decoder.frames[i];
                    // A frame that doesn't blend first has its area cleared by `disposeFrame`; a
                    // frame marked `dispose` is cleared again after it is drawn.
                    if (!frameInfo.blend) {
                        decoder.disposeFrame(canvas, frameInfo);
                    }
                    decoder.renderFrame(i, canvas);
                    Log.d("WebpDecoder", "renderFrame, index=" + i + ", blend=" + frameInfo.blend + ", dispose=" + frameInfo.dispose);
                    if (frameInfo.dispose) {
                        decoder.disposeFrame(canvas, frameInfo);
                        decoder.disposeFrame(canvas, frameInfo);
                    }
                }
                FrameInfo frameInfo = decoder.frames[frameNumber];
                if (!frameInfo.blend) {
                    decoder.disposeFrame(canvas, frameInfo);
                }
                decoder.renderFrame(frameNumber, canvas);
                Log.d("WebpDecoder", "renderFrame, index=" + frameNumber + ", blend=" + frameInfo.blend + ", dispose=" + frameInfo.dispose);

                // Put the full rendering frame into the cache
                if (!decoder.cachePolicy.isCacheDisabled()) {
                    decoder.cacheFrame(frameNumber, bitmap);
                }
                Log.d("WebpDecoder", "decodeByIndex = " + (System.currentTimeMillis() - start) + " ; nextIndex is " + nextIndex + " ; frame number is " + frameNumber + " ; key frame " + base);
            }

            // The result carries the frame's offset and duration along with the composed bitmap
            // and its index.
            data = new FrameResult(frame.x, frame.y, frame.duration, bitmap, frameNumber);
        }

        return data;
    }

    /**
     * Null until `initDecoder` succeeds; `reset` and `finalize` clear it again.
     */
    public WebpDecoder decoder = null;

    public static final DecodePolicy decodeConfig = DecodePolicy.DEFAULT;

    /**
     * Reads the whole `.webp` file into memory and picks a sample size for a 480x480 target. It
     * then builds a `WebpDecoder` backed by Glide's bitmap and array pools, so output bitmaps are
     * `ARGB_8888`. It returns early, with no decoder, if the file is missing or can't be opened.
     */
    public final void initDecoder() {
        if (decoder != null)
            return;

        Glide glide = Glide.get(AppHolder.context);
        GifBitmapProvider bitmapPool = new GifBitmapProvider(glide.getBitmapPool(), glide.getArrayPool());
        File webpFile = new File(webpPath);
        if (!webpFile.exists()) {
            return;
        }
        FileInputStream fins;
        try {
            fins = new FileInputStream(webpFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        int w = 480;
        int h = 480;
        byte[] srcData;
        try {
            srcData = DialogHelper.readAll(fins);
        } finally {
            try {
                fins.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("initDecoder", "path is $path");
        ByteBuffer webpBuffer = ByteBuffer.wrap(srcData);
        WebpImage image = WebpImage.create(srcData);
        int sampleSize = DialogHelper.sampleSize(image.getWidth(), image.getHeight(), w, h);

        this.decoder = new WebpDecoder(bitmapPool, image, webpBuffer, sampleSize, decodeConfig);
        this.decoder.setConfig(Bitmap.Config.ARGB_8888);

        // The cache is sized in kilobytes at one eighth of the heap limit. For example, 256 MB
        // gives 32768 KB, and a 480x480 `ARGB_8888` frame counts as 1920 * 480 / 1024 = 900 KB, so
        // about 36 frames fit.
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        frameCache = new LruCache<Integer, Bitmap>(cacheSize) {
            @Override
            public void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
                // Removed or replaced bitmaps are recycled at once, which is why `update` checks
                // `isRecycled` on every cache read.
                if (!oldValue.isRecycled()) {
                    oldValue.recycle();
                }
            }

            @Override
            public int sizeOf(Integer key, Bitmap value) {
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
    }

    /**
     * Releases the decoder's resources and drops it; `frameCache` and any running `decodeTask` are
     * left as they are.
     */
    @Override
    public void reset() {

        if (null != decoder) {
            decoder.clear();
        }

        decoder = null;
    }

    /**
     * Does the same clean-up as `reset` when the object is collected.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();

        if (null != decoder) {
            decoder.clear();
        }

        decoder = null;
    }
}
