/*
 * Holds one timeline clip's media and draws it on the GL thread. Image clips are decoded from disk
 * into a downsampled bitmap and drawn through a TextureRenderer. Video and sticker clips draw the
 * texture that the native timeline renderer exposes for their TLSource, and camera clips feed a
 * SurfaceTexture shared by all pins. attachTimeline must run first: it creates the video source or
 * registers an image preload range, whose callback reaches loadForPreviewImage through
 * startPreload. render then lays the frame out through renderParams, and detachTimeline undoes the
 * attachment and drops the bitmap, with the lock field guarding the bitmapHolder shared by the
 * preload and render paths.
 */
package fx;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES30;
import android.os.Build;

import app.effect.TextureEffectRenderer;
import app.export.ToolScreenLog;
import hl.productor.aveditor.PreloadManager;
import hl.productor.aveditor.TLSource;
import hl.productor.aveditor.TimelineRender;
import hl.productor.aveditor.TimelineRenderParameter;
import logging.Logger2;
import math.RotationUtil;
import app.editor.media.MediaClip;
import app.render.BitmapCopyProcessor;
import app.render.BitmapHelper;
import app.render.BitmapHolder;
import app.render.MediaPinLayout;
import app.render.TrackedSurfaceTexture;
import app.editor.TimelineComposer;
import app.util.ImageInfoUtils;
import app.util.SharedState;
import app.alvomex.EffectRegistry;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

@SuppressLint("NewApi")
public class MediaPin implements PreloadTaskCallback.Owner {

    /**
     * Index of the clip this pin was built for; MediaPool.findPin only reuses a pin whose pinId
     * equals the clip's fxIndex.
     */
    public int pinId;

    public MediaClip clip = null;
    public TLSource source;

    public MediaType type = MediaType.Unknown;
    public String uri = "";
    public String path = "";
    /**
     * Preload range registered with the timeline's PreloadManager for image clips; it stays null
     * for other types and is cleared by detachTimeline.
     */
    public PreloadManager.PreloadRange timelineEntry;
    public TextureRenderer renderer = null;
    public TimelineComposer timeline;

    public float[] transformMatrix = new float[16];
    /**
     * Decoded image bitmap; it is filled by loadForPreviewImage and emptied by releaseBitmap, and
     * both do so while holding lock.
     */
    public BitmapHolder bitmapHolder = null;
    /**
     * Monitor that serialises bitmap loading and releasing between the preload thread and the
     * render thread.
     */
    public Object lock = new Object();
    /**
     * True once the renderer has taken the image; while it stays true, loadForPreviewImage skips
     * decoding and render skips redrawing the source.
     */
    public boolean prepared = false;
    /**
     * When set, every load is forced to decode again, and render keeps the bitmap after drawing
     * instead of releasing it.
     */
    public boolean deferLoad = false;

    public int rotateDegree = 0;
    /**
     * When true, the rotation read from the image file does not replace rotateDegree.
     */
    public boolean rotateOverride = false;
    public int topLeftX = 0;
    public int topLeftY = 0;
    public int adjustWidth = 0;
    public int adjustHeight = 0;
    public int picWidth = 0;
    public int picHeight = 0;
    public int rotation = 0;
    /**
     * Rotation the clip was recorded with; for videos it is subtracted from rotation and the
     * source's own rotation is added when the layout angle is computed.
     */
    public int videoRotation = 0;
    /**
     * Layout helper that turns target size, source size, rotation and bounds into a viewport; each
     * setter path below calls updateLayout only when a value actually changes.
     */
    public MediaPinLayout renderParams = new MediaPinLayout();

    /**
     * Camera SurfaceTexture shared by every pin; it is dropped and rebuilt when it was released or
     * belongs to another EGL context.
     */
    public static TrackedSurfaceTexture sharedTexture;

    public MediaPin() {
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPin", "MediaPin construct");
    }

    /**
     * Returns {sampleSize, outLongSide, outShortSide} reordered to {sample, width, height}: the
     * decode sample is the larger rounded ratio of image side to usable screen side, capped by
     * scaleFactor when that is positive. Example with a 4000x3000 image, 1920x1080 usable and cap
     * 3: ratios 2.08 and 2.78 round to 2 and 3, sample 3, and since 1920 exceeds 4000/3=1333 and
     * 1080 exceeds 3000/3=1000, the third branch gives 1333x999.
     */
    public static int[] calcSampleAndSize(int imgw, int imgh, int scaleFactor) {
        int maxSide = Math.max(imgw, imgh);
        int minSide = Math.min(imgw, imgh);

        // A zero side, such as when image info could not be read, is treated as 100 so the ratios
        // and divisions below stay defined.
        if (maxSide == 0) {
            maxSide = 100;
        }
        if (minSide == 0) {
            minSide = 100;
        }

        // The larger and smaller screen sides are matched to the image's long and short side.
        int maxActive = Math.max(ToolScreenLog.screenWidth, ToolScreenLog.screenHeight);
        int minActive = Math.min(ToolScreenLog.screenWidth, ToolScreenLog.screenHeight);

        // All three slots start at 1; the sample is always at least 1, so the divisions by
        // result[0] below cannot divide by zero.
        int[] result = { 1, 1, 1 };

        int maxDensity = Math.max(DensityHolder.surfaceWidth, DensityHolder.surfaceHeight);
        int minDensity = Math.min(DensityHolder.surfaceWidth, DensityHolder.surfaceHeight);

        // The usable area is the smaller of the screen and the GL surface on each side.
        maxActive = Math.min(maxDensity, maxActive);
        minActive = Math.min(minDensity, minActive);

        int scaleMax = 1;
        if (maxActive > 0) {
            // Adding 0.5 before truncation rounds the ratio to the nearest integer, and a ratio
            // below 0.5 still yields a sample of 1.
            scaleMax = (int) (((float) maxSide) * 1f / maxActive + 0.5f);
            if (scaleMax == 0) scaleMax = 1;
        }

        int scaleMin = 1;
        if (minActive > 0) {
            scaleMin = (int) (((float) minSide) * 1f / minActive + 0.5f);
            if (scaleMin == 0) scaleMin = 1;
        }

        // Taking the larger ratio makes both sides fit after sampling.
        result[0] = Math.max(scaleMax, scaleMin); // sample
        if (scaleFactor > 0) {
            result[0] = Math.min(result[0], scaleFactor);
        }

        // Determine output dimensions
        if (maxActive <= maxSide / result[0]) {
            // When the sampled long side still reaches the usable long side, the output is clamped
            // to that side and the short side keeps the image's aspect ratio; the third branch
            // covers every remaining case, so one branch always assigns the sizes.
            result[1] = maxActive;
            result[2] = result[1] * minSide / maxSide;
        } else if (minActive <= minSide / result[0]) {
            result[2] = minActive;
            result[1] = result[2] * maxSide / minSide;
        } else if (maxActive > maxSide / result[0]) {
            result[1] = maxSide / result[0];
            result[2] = result[1] * minSide / maxSide;
        }

        // Portrait images get width and height swapped because the sizes above were worked out as
        // long side then short side.
        if (imgw < imgh) {
            int temp = result[1];
            result[1] = result[2];
            result[2] = temp;
        }

        return result;
    }

    /**
     * Draws this pin for one frame according to its type; it always returns true, with success
     * reported through prepared and the renderer's drawn flag.
     */
    public boolean render(int placement, RenderState renderer) {
        MediaType type = this.type;
        if (type == MediaType.Image) {
            // With placement 2 at progress zero the image is prepared afresh, and it is released
            // again at the end of this branch.
            if (placement == 2 && renderer.progress == 0.0F) {
                this.prepared = false;
            }

            // Image decoding here always uses a sample size of 1 in the shared density state; the
            // camera branch sets it otherwise.
            DensityHolder.sampleSize = 1;
            // Decodes synchronously when the preload thread has not already done so.
            this.loadForPreviewImage();
            boolean wasPrepared = this.prepared;
            BitmapHolder holder;
            // The image is handed to the renderer only while not prepared; once prepared, later
            // frames just release the leftover bitmap.
            if (!wasPrepared && (holder = this.bitmapHolder) != null) {
                BitmapHelper bitmap = holder.acquireBitmap();

                MediaPinLayout layout = this.renderParams;
                int w = EffectRegistry.viewWidth;
                int h = EffectRegistry.viewHeight;
                // The layout target follows the current view size, so a resize recomputes the
                // viewport on the next frame.
                if (w != layout.targetWidth || h != layout.targetHeight) {
                    layout.targetWidth = w;
                    layout.targetHeight = h;
                    layout.updateLayout();
                }

                if (bitmap != null) {
                    layout = this.renderParams;
                    w = bitmap.width_;
                    h = bitmap.height_;
                    if (w != layout.srcWidth || h != layout.srcHeight) {
                        layout.srcWidth = w;
                        layout.srcHeight = h;
                        layout.updateLayout();
                    }
                }

                layout = this.renderParams;
                int rotation = this.rotation;
                if (rotation != layout.rotation) {
                    layout.rotation = rotation;
                    layout.updateLayout();
                }

                // Bounds come from the clip's placement values copied in by MediaPool.
                this.renderParams.setBounds(this.topLeftX, this.topLeftY, this.adjustWidth, this.adjustHeight, this.picWidth, this.picHeight);

                TextureRenderer r = this.renderer;
                r.rotation = RotationUtil.fromDegrees(this.rotateDegree);
                // The renderer gets the file's own rotation, and scaleMode the extra rotation the
                // user applied beyond it.
                r.scaleMode = RotationUtil.fromDegrees(this.rotation - this.rotateDegree);
                layout = this.renderParams;
                // A finished layout lets the renderer draw the full source; otherwise it draws the
                // crop given by the layout viewport.
                if (layout.layoutDone) {
                    if (bitmap != null) {
                        this.prepared = this.renderer.drawSource(bitmap, true);
                    }
                } else if (bitmap == null || bitmap.config_ == null) {
                    if (bitmap != null) {
                        Bitmap.Config config = Bitmap.Config.ARGB_8888;
                        BitmapHelper copy;
                        try {
                            copy = (BitmapHelper) bitmap.process(new BitmapCopyProcessor(bitmap, config, true));
                        } catch (IllegalArgumentException e) {
                            // Illegal-argument failures from the copy propagate, while other
                            // exceptions leave copy null and the crop is attempted with null.
                            throw e;
                        } catch (Exception e) {
                            e.printStackTrace();
                            copy = null;
                        }
                        this.prepared = this.renderer.drawWithCrop(copy, layout.viewportOffsetX, layout.viewportOffsetY, layout.viewportWidth, layout.viewportHeight);
                        if (copy != null) {
                            copy.release2();
                        }
                    }
                } else {
                    this.prepared = this.renderer.drawWithCrop(bitmap, layout.viewportOffsetX, layout.viewportOffsetY, layout.viewportWidth, layout.viewportHeight);
                }

                // The reference taken by acquireBitmap is released whatever path the draw took.
                if (bitmap != null) {
                    bitmap.release2();
                }

                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPin",
                        "PrepareFromMode path:" + this.uri);

                // Once the renderer holds the image, the decoded bitmap is no longer needed unless
                // loads are deferred.
                if (!this.deferLoad && this.prepared) {
                    this.releaseBitmap();
                }
            } else if (this.bitmapHolder != null && !this.deferLoad && wasPrepared) {
                this.releaseBitmap();
            }

            if (placement == 2 && renderer.progress == 0.0F) {
                this.prepared = false;
                this.releaseBitmap();
            }
        } else if (type == MediaType.Video || type == MediaType.Sticker) {
            // Video and sticker pins draw nothing until attachTimeline has created their source.
            if (this.source != null) {
                MediaPinLayout layout = this.renderParams;
                int w = EffectRegistry.viewWidth;
                int h = EffectRegistry.viewHeight;
                if (w != layout.targetWidth || h != layout.targetHeight) {
                    layout.targetWidth = w;
                    layout.targetHeight = h;
                    layout.updateLayout();
                }

                layout = this.renderParams;
                TLSource src = this.source;
                w = src.width;
                h = src.height;
                if (w != layout.srcWidth || h != layout.srcHeight) {
                    layout.srcWidth = w;
                    layout.srcHeight = h;
                    layout.updateLayout();
                }

                layout = this.renderParams;
                // Layout rotation combines the user's rotation, minus the recorded rotation, plus
                // the rotation the decoded source reports.
                int rotation = this.rotation - this.videoRotation + this.source.rotation;
                if (rotation != layout.rotation) {
                    layout.rotation = rotation;
                    layout.updateLayout();
                }

                this.renderParams.setBounds(this.topLeftX, this.topLeftY, this.adjustWidth, this.adjustHeight, this.picWidth, this.picHeight);

                TextureRenderer r = this.renderer;
                // Turning by 360 minus the source rotation undoes the rotation the decoder
                // reports.
                r.rotation = RotationUtil.fromDegrees(360 - this.source.rotation);
                r = this.renderer;
                r.scaleMode = RotationUtil.fromDegrees(this.rotation - this.videoRotation);
                // Both branches fetch the texture the native timeline renderer holds for this
                // track and source; a full layout scales into drawTarget, while a partial one lays
                // out overlayFrame inside the layout viewport.
                if (this.renderParams.layoutDone) {
                    r = this.renderer;
                    TimelineRenderParameter params = renderer.sourceParameters;
                    int textureId = params.nativeGetTextureID(params.nativePtr, this.source.trackId, this.source.sourceId);
                    int width = this.source.width;
                    int height = this.source.height;
                    // A texture id of zero or below means no frame is ready yet, so nothing is
                    // drawn and drawn stays unchanged.
                    if (textureId > 0) {
                        r.width = width;
                        r.height = height;
                        r.drawTarget.updateScale(width, height, r.rotation, r.scaleMode, GlViewport.width, GlViewport.height);
                        // Flipping applies when exactly one of flipX and dirty is true, and the
                        // same value is passed for both flip flags of drawFrame.
                        boolean flip = r.flipX != r.dirty;
                        r.drawFrame(textureId, r.drawTarget, flip, false, flip, false, r.bypass, false, false);
                        r.drawn = true;
                    }
                } else {
                    Logger2 logger = Logger2.instance;
                    ToolScreenLog config = ToolScreenLog.instance;
                    logger.log(config.getLogCategory(), "MediaPin",
                            "topleftXloc=" + this.topLeftX + ",topleftYloc=" + this.topLeftY);
                    logger.log(config.getLogCategory(), "MediaPin",
                            "adjustWidth=" + this.adjustWidth + ",adjustHeight=" + this.adjustHeight);
                    logger.log(config.getLogCategory(), "MediaPin",
                            "picWidth=" + this.picWidth + ",picHeight=" + this.picHeight);
                    logger.log(config.getLogCategory(), "MediaPin",
                            "rotation=" + this.rotation + ",video_rotation=" + this.videoRotation);
                    r = this.renderer;
                    TimelineRenderParameter params = renderer.sourceParameters;
                    int textureId = params.nativeGetTextureID(params.nativePtr, this.source.trackId, this.source.sourceId);
                    int width = this.source.width;
                    int height = this.source.height;
                    layout = this.renderParams;
                    int offsetX = layout.viewportOffsetX;
                    int offsetY = layout.viewportOffsetY;
                    int w2 = layout.viewportWidth;
                    int h2 = layout.viewportHeight;
                    // Zero source dimensions are skipped here because the overlay layout uses them
                    // for scaling.
                    if (width != 0 && height != 0 && textureId > 0) {
                        r.width = width;
                        r.height = height;
                        r.overlayFrame.layout(width, height, r.rotation, r.scaleMode, GlViewport.width, GlViewport.height, offsetX, offsetY, w2, h2);
                        boolean flip = r.flipX != r.dirty;
                        r.drawFrame(textureId, r.overlayFrame, flip, false, flip, false, r.bypass, false, false);
                        r.drawn = true;
                    }
                }
            }
        } else if (type == MediaType.Camera && placement == 1) {
            // One specific device model uses the device sample size when one is set; every other
            // model uses 1.
            String model = Build.MODEL;
            if (model.equalsIgnoreCase("GT-N7100")) {
                int deviceSampleSize = DensityHolder.deviceSampleSize;
                if (deviceSampleSize > 0) {
                    DensityHolder.sampleSize = deviceSampleSize;
                }
            } else {
                DensityHolder.sampleSize = 1;
            }

            try {
                int[] textures = new int[1];
                GLES30.glGenTextures(1, textures, 0);
                // 36197 is GL_TEXTURE_EXTERNAL_OES
                GLES30.glBindTexture(36197, textures[0]);
                GLES30.glTexParameterf(36197, 10241, 9729.0F);
                GLES30.glTexParameterf(36197, 10240, 9729.0F);
                new TextureRenderer(textures[0]);
                TrackedSurfaceTexture texture = sharedTexture;
                if (texture != null) {
                    if (!texture.isReleased()) {
                        EGLContext current = ((EGL10) EGLContext.getEGL()).eglGetCurrentContext();
                        EGLContext owner = sharedTexture.eglContext;
                        // The shared texture is reused only when its EGL context is the one
                        // current on this thread; otherwise it is dropped and rebuilt below.
                        boolean sameContext = owner != EGL10.EGL_NO_CONTEXT && owner != null
                                && (owner == current || owner.equals(current));
                        if (!sameContext) {
                            sharedTexture = null;
                        }
                    } else {
                        sharedTexture = null;
                    }
                }

                SurfaceTexture surfaceTexture = sharedTexture;
                if (surfaceTexture == null) {
                    sharedTexture = new TrackedSurfaceTexture(textures[0]);
                } else {
                    // A reused SurfaceTexture is moved off its previous GL texture and onto the
                    // texture just generated.
                    surfaceTexture.detachFromGLContext();
                    sharedTexture.attachToGLContext(textures[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Latches the newest camera frame and stores its transform so the camera drawing can
            // map the external texture.
            TrackedSurfaceTexture texture = sharedTexture;
            if (texture != null && !texture.isReleased()) {
                sharedTexture.updateTexImage();
                sharedTexture.getTransformMatrix(this.transformMatrix);
            }
        }

        return true;
    }

    /**
     * Binds this pin to a timeline the first time it is called: videos and stickers get a native
     * source, images get a preload range, and the layout mode is set from the media type.
     */
    public void attachTimeline(TimelineComposer timeline) {
        MediaType sticker = MediaType.Sticker;
        TimelineComposer current = this.timeline;
        if (current == null) {
            this.timeline = timeline;
            MediaType type = this.type;
            // The source is created only once, so repeated attaches do not add duplicate sources.
            if ((type == MediaType.Video || type == sticker) && this.source == null && timeline != null) {
                this.source = timeline.addVideoSource(this.clip);
            }

            // Any range already registered for this clip's id is removed before a new one is
            // added, so the manager holds at most one range per clip that was added this way; only
            // the first match is removed.
            if (this.type == MediaType.Image && this.timelineEntry == null) {
                TimelineRender render = this.timeline;
                if (render != null) {
                    long sourceId = this.clip.serialUUID;
                    PreloadManager manager = render.preloadManager;

                    synchronized (manager.lock) {
                        for (PreloadManager.PreloadRange range : manager.ranges) {
                            if (range.sourceIndex == sourceId) {
                                manager.ranges.remove(range);
                                break;
                            }
                        }
                    }

                    MediaClip src = this.clip;
                    // The range starts at the clip's trim start with a length of 3000 and calls
                    // back into this pin through PreloadTaskCallback.
                    PreloadManager.PreloadRange entry = this.timelineEntry = new PreloadManager.PreloadRange(new PreloadTaskCallback(this), src.serialUUID, src.getTrimStartMs(), 3000L);
                    manager = this.timeline.preloadManager;

                    synchronized (manager.lock) {
                        manager.ranges.add(entry);
                    }
                }
            }

            MediaPinLayout layout = this.renderParams;
            MediaType fitMode = this.type;
            // Layout mode follows the media type.
            if (layout.mode != fitMode) {
                layout.mode = fitMode;
                layout.updateLayout();
            }
        } else if (this.type == sticker && this.source != null) {
            this.source = current.addVideoSource(this.clip);
        }
    }

    /**
     * Reverses attachTimeline: it unregisters the preload range, drops the bitmap and releases the
     * native source, leaving the pin free to attach to another timeline.
     */
    public void detachTimeline() {
        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MediaPin", "detachTimeline");
        PreloadManager.PreloadRange entry = this.timelineEntry;
        if (entry != null) {
            TimelineRender render = this.timeline;
            if (render != null) {
                PreloadManager manager = render.preloadManager;

                synchronized (manager.lock) {
                    manager.ranges.remove(entry);
                }
            }
        }

        // The bitmap is released even when no preload range was registered.
        this.releaseBitmap();
        TLSource src = this.source;
        if (src != null) {
            src.release();
            this.source = null;
        }

        this.timelineEntry = null;
        this.timeline = null;
    }

    /** Called on the preload thread when this image's preload range comes due. */
    @Override
    public void startPreload() {
        loadForPreviewImage();
    }

    /**
     * Decodes the image at uri into bitmapHolder, sized by calcSampleAndSize with a sample cap of
     * 3; it runs from both the preload thread and render, so the work sits inside lock and is
     * skipped once prepared or already loaded.
     */
    public final void loadForPreviewImage() {
        synchronized (this.lock) {
            if (this.deferLoad) {
                this.prepared = false;
            }

            if (!this.prepared && this.bitmapHolder == null) {
                // The start time stored here is read back below to log how long decoding took.
                SharedState.totalBytes = System.currentTimeMillis();

                int picWidth = 0;
                int picHeight = 0;
                try {
                    int[] info = ImageInfoUtils.getImageInfo(this.uri);

                    // The image info array holds width, height and rotation angle in slots 0, 1
                    // and 2.
                    int angle = info[2];
                    picWidth = info[0];
                    picHeight = info[1];
                    if (!this.rotateOverride) {
                        this.rotateDegree = angle;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the info cannot be read, the sizes stay 0, which calcSampleAndSize
                    // treats as 100.
                    if (!this.rotateOverride) {
                        this.rotateDegree = 0;
                    }
                }

                Logger2 logger = Logger2.instance;
                ToolScreenLog config = ToolScreenLog.instance;
                logger.log(config.getLogCategory(), "MediaPin", "mRotateDegree=" + this.rotateDegree);

                try {
                    int[] scale = calcSampleAndSize(picWidth, picHeight, 3);
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    opt.inSampleSize = scale[0];
                    logger.log(config.getLogCategory(), "MediaPin", "opt.inSampleSize=" + opt.inSampleSize);
                    BitmapHelper pic = BitmapHelper.decodeFile(this.uri, opt);
                    logger.log(config.getLogCategory(), "MediaPin",
                            "decode time=" + (System.currentTimeMillis() - SharedState.totalBytes));

                    // Scale bitmap if its width doesn't match the expected one
                    if (pic != null && pic.width_ != scale[1]) {
                        // The decoded bitmap is rescaled to the exact target size whenever
                        // sampling left a different width, and the unscaled bitmap is released.
                        BitmapHelper scaled = pic.scale(scale[1], scale[2], true);
                        pic.release2();
                        pic = scaled;
                    }

                    if (this.bitmapHolder == null) {
                        this.bitmapHolder = new BitmapHolder();
                    }

                    // A failed decode leaves pic null, and that null is passed on to the holder.
                    this.bitmapHolder.replaceBitmap(pic, true);
                } catch (Exception e) {
                    e.printStackTrace();
                } catch (Error e) {
                    // Errors while decoding are ignored
                }

                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "TimeTag", "MediaPin.LoadForPreviewImage end");

                // Any colour-adjust effect that still needs its bitmap loads it here, under the
                // effect's own lock, while still holding this pin's lock.
                TextureRenderer r = this.renderer;
                if (r != null) {
                    TextureEffectRenderer effect = r.colorAdjust;
                    if (effect != null) {
                        synchronized (effect.lock) {
                            if (effect.needsLoad()) {
                                effect.loadBitmap();
                            }
                        }
                    }
                }
            }
        }
    }

    public void setVolume(float volume) {
        TLSource src = this.source;
        if (src != null) {
            src.nativeSetVolume(src.nativePtr, volume);
        }
    }

    /**
     * Clears and drops the bitmap under lock so a concurrent load sees a null holder and decodes
     * again.
     */
    public void releaseBitmap() {
        synchronized (this.lock) {
            BitmapHolder holder = this.bitmapHolder;
            if (holder != null) {
                holder.clear();
            }
            this.bitmapHolder = null;
        }
    }
}
