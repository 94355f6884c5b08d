/*
 * Renders editor frames with OpenGL ES 3.0, both for on-screen preview and for export. initGlState
 * runs first on the GL thread: it probes the GPU, adjusts global output settings held in
 * DensityHolder and builds the shader program, while resize records the surface size and flags
 * image tracks to reload. drawFrame runs once per frame with a native timeline parameter. It frees
 * queued textures, sizes the scene for the current mode, gathers the clips active at the current
 * time from the EditorView behind renderProcess, and prepares and renders their media tracks. It
 * then renders the EffectTimeline into its layer buffers and draws the chosen layer's texture onto
 * the attached native target with a quad.
 */
package fx;

import logging.Logger2;
import android.opengl.GLES30;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import app.collage.Collage;
import app.editor.ExportRenderer;
import app.export.EditorView;
import app.export.ToolScreenLog;
import app.fx.NativeEngine;
import app.fx.Texture;

import hl.productor.aveditor.TimelineRenderParameter;

import java.util.ArrayList;
import java.util.Vector;

/**
 * mode and outWidth/outHeight are not set to export values by any method here, so callers must set
 * them before drawFrame uses them for export.
 */
public class FxRenderer {

    /**
     * Shared native engine created once when the class loads; resize resets its context data
     * before any size change.
     */
    public static NativeEngine contextHolder;

    /**
     * Width-to-height ratio of the preview surface, recomputed each preview frame in drawFrame; it
     * stays 1.0 until then and whenever the height is 0.
     */
    public static float aspectRatio;

    static {
        contextHolder = new NativeEngine();
        aspectRatio = 1.0f;
    }

    /**
     * Must be an EditorView when not null: resize and drawFrame cast it without checking, and its
     * encodeState supplies the per-frame render state.
     */
    public RenderProcess renderProcess;
    /**
     * Effect timeline whose layer texture is shown; drawFrame resizes it in modes 1 and 2 without
     * a null check, so it must be set before those modes draw.
     */
    public EffectTimeline scene;
    public HlShaderProgram shaderProgram;
    public GlQuad displayQuad;
    /**
     * width/height are the surface size from resize, outWidth/outHeight the size used when mode is
     * 2, and previewScale divides the surface size in mode 1; other mode values skip both sizing
     * paths.
     */
    public int outWidth, outHeight, width, height, mode, previewScale;
    /**
     * Latched flag: once a frame sees render_state.paused true it stays true and only initGlState
     * clears it, so later frames keep drawing the layer texture.
     */
    public boolean needsRender;

    /**
     * Starts in mode 1 with zero sizes and a preview scale of 1; the shader program stays null
     * until initGlState, which must run before a frame that draws.
     */
    public FxRenderer() {
        scene = null;
        previewScale = 1;
        mode = 1;
        width = 0;
        height = 0;
        outWidth = 0;
        outHeight = 0;
        shaderProgram = null;
        displayQuad = new GlQuad(2.0f, 2.0f);
        renderProcess = null;
        needsRender = false;
    }

    /**
     * The native context data is reset in every mode, but the stored size, viewport and track
     * flags change only in mode 1.
     */
    public void resize(int w, int h) {
        FxRenderer.contextHolder.engine.resetContextData();
        if (mode == 1) {
            width = w;
            height = h;

            GLES30.glViewport(0, 0, w, h);
            RenderProcess process = this.renderProcess;
            if (process != null) {
                // image tracks have to rebuild their GL objects after a surface change
                MediaPool trackManager = ((EditorView) process).trackManager;
                MediaType type = MediaType.Image;
                // Each list is walked under its own monitor, so code locking the same list cannot
                // change it mid-loop; only image pins get deferLoad, so they reload their GL data
                // later.
                synchronized (trackManager.detachQueue) {
                    for (MediaPin track : trackManager.detachQueue) {
                        if (track.type == type) {
                            track.deferLoad = true;
                        }
                    }
                }
                synchronized (trackManager.activePins) {
                    for (MediaPin track : trackManager.activePins) {
                        if (track.type == type) {
                            track.deferLoad = true;
                        }
                    }
                }
            }

            // The scene gets the full surface size here; drawFrame resizes it again to the size
            // divided by previewScale on the next preview frame.
            EffectTimeline timeline = this.scene;
            if (timeline != null) {
                timeline.resize(this.width, this.height);
            }
        }
    }

    /**
     * Needs a current GL context on the calling thread. Reads the renderer and vendor strings into
     * GlViewport, applies device-specific limits to DensityHolder, then sets base GL state and
     * builds the shader program.
     */
    public void initGlState() {
        GlViewport.renderer = GLES30.glGetString(GLES30.GL_RENDERER);
        GlViewport.vendor = GLES30.glGetString(GLES30.GL_VENDOR);
        String BRAND = Build.BRAND;
        String HARDWARE = Build.HARDWARE;
        // If either GPU string is unavailable, only an error is logged and none of the device
        // adjustments below run.
        if (GlViewport.renderer == null || GlViewport.vendor == null) {
            Log.e("FxRender", " get gpuRenderer and gpuVendor info error ");
        } else {
            String name = BRAND + HARDWARE;
            if (name.trim().equalsIgnoreCase("XIAOMIMT6582") && GlViewport.renderer.trim().equalsIgnoreCase("Mali-400 MP")
                    && GlViewport.vendor.trim().equalsIgnoreCase("ARM")) {
            }
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "GL_RENDERER = " + GlViewport.renderer);
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "GL_VENDOR = " + GlViewport.vendor);
        // One vendor/renderer pair gets the video preview scale forced to 1 and both advanced and
        // hardware encoding switched off.
        if (GlViewport.vendor.equalsIgnoreCase("Broadcom") && GlViewport.renderer.equalsIgnoreCase("VideoCore IV HW")) {
            DensityHolder.defaultPreviewScaleVideo = 1;
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Broadcom Chip, set FxConfig.DEFAULT_PREVIEW_SCALE_VIDEO to 1");
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Broadcom Chip, set FxConfig.NOSQUARE_MIN_OUTPUT_VIDEO_WIDTH_OR_HEIGHT to 480");
            DensityHolder.advancedEncodeEnabled = false;
            DensityHolder.hardwareEncodeEnabled = false;
        } else if (GlViewport.vendor.equalsIgnoreCase("Imagination Technologies") && GlViewport.renderer.equalsIgnoreCase("PowerVR SGX 531")) {
            // For another vendor/renderer pair, output is capped at 640x640 and the fallback
            // render path is turned on.
            DensityHolder.maxOutputWidth = 640;
            DensityHolder.maxOutputHeight = 640;
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Max output video size decrease to " + DensityHolder.maxOutputWidth + "x" + DensityHolder.maxOutputHeight);
            DensityHolder.useFallbackRender = true;
        }
        // The remaining renderer matches only write log lines; they change no setting.
        if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 203")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Adreno (TM) 203 do not support advance profile encoding");
        } else if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 420") || GlViewport.renderer.equalsIgnoreCase("Mali-T760")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Qualicomm 805  Adreno (TM) 420 and  Mali-T760 can not support UHD decoding and HD encoding");
        }
        else if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 616")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Adreno (TM) 616  is better on  h264 VBR encoding");
        } else if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 630")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Adreno (TM) 630  is better on  h264 VBR encoding");
        } else if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 540")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Adreno (TM) 540  is better on  h264 VBR encoding");
        } else if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 530")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Adreno (TM) 530  is better on  h264 VBR encoding");
        } else if (GlViewport.renderer.equalsIgnoreCase("Adreno (TM) 640")) {
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "Adreno (TM) 640  is better on  h264 VBR encoding");
        }
		}
        // Base GL state is an opaque black clear colour, no depth test and source-alpha blend
        // factors; needsRender is reset so frames decide again whether to draw.
        this.shaderProgram = new HlShaderProgram();
        GLES30.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GLES30.glDisable(GLES30.GL_DEPTH_TEST);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        ShaderRegistry.renderAll();
        this.needsRender = false;
    }

    /**
     * Draws one frame and always returns true. Order matters: texture deletion and the shader
     * registry pass come first, then clip preparation (BeginRender), then the scene render and
     * final quad into the attached native target, then progress notification (EndRender) and
     * detach.
     */
    public boolean drawFrame(TimelineRenderParameter parameter) {
        RenderProcess currentProcess = this.renderProcess;
        // Null only when renderProcess is null; the later blocks read render_state.paused only
        // after checking renderProcess, which keeps the two in step.
        RenderState render_state = currentProcess != null ? ((EditorView) currentProcess).encodeState : null;
        float progress;
        // Converts the native microsecond timestamp to seconds, e.g. 2,500,000 gives 2500 and then
        // 2.5; this value drives clip activity, collage ranges and the scene's time window.
        progress = (parameter.nativeGetCurrentPtsUs(parameter.nativePtr) / 1000L) / 1000f;
        if (render_state != null) {
            render_state.sourceParameters = parameter;
            render_state.progress = progress;
            // paused holds whether the native side reports all sources valid; clip preparation,
            // scene rendering and progress notification are all skipped while it is false.
            render_state.paused = parameter.nativeIsAllSourceValid(parameter.nativePtr);
        }

        // release textures queued for deletion on the GL thread
        int deleteTexCnt = Texture.freeTextureIds.size();
        // IDs are turned back into ints through toString, so each queued element must print as an
        // integer; the queue is cleared once all are deleted in one call.
        if (deleteTexCnt > 0) {
            int[] deleteTex = new int[deleteTexCnt];
            Object[] deleteTexObj = Texture.freeTextureIds.toArray();
            for (int i = 0; i < deleteTexCnt; i++) {
                deleteTex[i] = Integer.parseInt(deleteTexObj[i].toString());
            }
            GLES30.glDeleteTextures(deleteTexCnt, deleteTex, 0);
            Texture.freeTextureIds.clear();
        }
        ShaderRegistry.renderAll();
	    GLES30.glClearDepthf(1.0F);
	    GLES30.glDepthFunc(519);
	    GLES30.glDisable(2929);
	    GLES30.glClear(16640);
	    // In preview, scene and viewport use the surface size divided by previewScale, e.g.
	    // 1080x1920 with scale 2 renders at 540x960, and aspectRatio becomes 1080/1920 = 0.5625.
	    if(this.mode == 1) {
	    	// previewScale is re-read from DensityHolder every preview frame, so a change there
	    	// takes effect on the next frame without a resize.
	    	this.previewScale = DensityHolder.defaultPreviewScale;
            aspectRatio = this.height != 0.0F?(float)this.width / (float)this.height:1.0F;
            this.scene.resize(this.width / this.previewScale, this.height / this.previewScale);
	    	GLES30.glViewport(0, 0, this.width / this.previewScale, this.height / this.previewScale);
	    }
	    // In mode 2 the scene and viewport use the fixed output size instead of the surface size.
	    if(this.mode == 2) {
            this.scene.resize(this.outWidth, this.outHeight);
            GLES30.glViewport(0, 0, this.outWidth, this.outHeight);
            Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "FxRender.onDrawFrame before beginRender glViewport outWidth =" + this.outWidth + " outHeight = " + this.outHeight);
        }

        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "FxRender.onDrawFrame render_process is " + this.renderProcess);
        RenderProcess beginProcess = this.renderProcess;
        if (beginProcess != null) {
            // BeginRender rebuilds the active clip list and prepares every media track those clips
            // reference before the scene renders.
            if (render_state.paused) {
                EditorView view = (EditorView) beginProcess;
                MediaType video = MediaType.Video;
                MediaType image = MediaType.Image;
                MediaType sticker = MediaType.Sticker;
                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.BeginRender ----begin~ this:" + view);
                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.BeginRender ----1 time:" + render_state.progress);
                // activeClips is rebuilt from scratch each frame: canvases first, then layer
                // nodes, each kept only if active at the current progress.
                view.activeClips.clear();
                EffectTimeline timeline = view.timeline;
                if (timeline != null) {
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.BeginRender ----7");
                    // collect the clips that are active at the current time
                    float overlayTime = render_state.progress;
                    Vector<Node> overlayTarget = view.activeClips;
                    // Each loop has its own catch, so a failure while walking canvases still lets
                    // the layer nodes be collected; clips added before the exception stay in the
                    // list.
                    try {
                        for (int i = 0; i < timeline.canvases.size(); i++) {
                            Node clip = timeline.canvases.get(i);
                            if (clip.isActiveAt(overlayTime)) {
                                overlayTarget.add(clip);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "xxw3",
                                "java.lang.ArrayIndexOutOfBoundsException: \u6302\u6389\u4e86");
                    }
                    float mainTime = render_state.progress;
                    Vector<Node> mainTarget = view.activeClips;
                    try {
                        for (int i = 0; i < timeline.layerNodes.size(); i++) {
                            Node clip = timeline.layerNodes.get(i);
                            if (clip.isActiveAt(mainTime)) {
                                mainTarget.add(clip);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "xxw3",
                                "java.lang.ArrayIndexOutOfBoundsException: \u6302\u6389\u4e86");
                    }
                    // When a buffer clear is pending, each detached track is visited once and only
                    // video or sticker tracks log; the flag is then reset so this runs once per
                    // request.
                    if (view.clearBufferPending) {
                        int trackCount = view.trackManager.detachQueue.size();
                        for (int index = 0; index < trackCount; index++) {
                            MediaPool trackManager = view.trackManager;
                            MediaPin track;
                            if (trackManager.detachQueue.size() != 0) {
                                // clamp the index into the current track list
                                int position;
                                // The index is clamped to the list's current bounds in case it
                                // shrinks during the loop, e.g. trackCount 5 with 3 tracks left
                                // maps index 4 to position 2.
                                if (index > trackManager.detachQueue.size() - 1) {
                                    position = trackManager.detachQueue.size() - 1;
                                } else {
                                    position = index;
                                }
                                if (position < 0) {
                                    position = 0;
                                }
                                if (position < trackManager.detachQueue.size()) {
                                    track = trackManager.detachQueue.get(position);
                                } else {
                                    track = null;
                                }
                            } else {
                                track = null;
                            }
                            if (track != null) {
                                MediaType type = track.type;
                                if (type == video || type == sticker) {
                                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "clear buffer!!!!!!!");
                                }
                            }
                        }
                        view.clearBufferPending = false;
                    }
                    // One catch covers all track rendering below, so a failure ends preparation
                    // for the rest of this frame while the frame itself still draws.
                    try {
                        int clipCount = view.activeClips.size();
                        for (int index = 0; index < clipCount; index++) {
                            // Slots 0 and 1 are the clip's main inputs; their drawn flags are
                            // reset so this frame draws them again.
                            TextureRenderer[] inputs = view.activeClips.get(index).inputs;
                            TextureRenderer first = inputs[0];
                            TextureRenderer second = inputs[1];
                            if (first != null) {
                                first.drawn = false;
                            }
                            if (second != null) {
                                second.drawn = false;
                            }
                            MediaPin firstTrack = view.trackManager.findPinByRenderer(first);
                            MediaPin secondTrack = view.trackManager.findPinByRenderer(second);
                            // The first input's track becomes MediaPool.instance unless it is a
                            // sticker; with several clips the last qualifying one wins.
                            if (firstTrack != null && firstTrack.type != sticker) {
                                MediaPool.instance = firstTrack;
                            }
                            // Sticker inputs are marked bypass, but their tracks are still
                            // prepared and rendered below.
                            if (firstTrack != null && first != null && firstTrack.type == sticker) {
                                first.bypass = true;
                            }
                            if (secondTrack != null && second != null && secondTrack.type == sticker) {
                                second.bypass = true;
                            }
                            // When both inputs are video, the first track renders without
                            // prepareTrack; otherwise it is prepared first with the current
                            // playing state.
                            boolean bothVideo = firstTrack != null && secondTrack != null
                                    && firstTrack.type == video && secondTrack.type == video;
                            if (firstTrack != null && !bothVideo) {
                                boolean wasLoaded = firstTrack.prepared;
                                view.prepareTrack(firstTrack, view.encodeState.playing);
                                firstTrack.render(view.renderContext.target, render_state);
                                // An image track that became prepared during this call is queued
                                // in pendingRelease; one already prepared beforehand is not queued
                                // again.
                                if (firstTrack.type == image && !wasLoaded && firstTrack.prepared) {
                                    view.trackManager.pendingRelease.add(firstTrack);
                                }
                            } else if (firstTrack != null) {
                                firstTrack.render(view.renderContext.target, render_state);
                            }
                            // The second input's track is always prepared before rendering,
                            // whatever its type.
                            if (secondTrack != null) {
                                boolean wasLoaded = secondTrack.prepared;
                                view.prepareTrack(secondTrack, view.encodeState.playing);
                                secondTrack.render(view.renderContext.target, render_state);
                                if (secondTrack.type == image && !wasLoaded && secondTrack.prepared) {
                                    view.trackManager.pendingRelease.add(secondTrack);
                                }
                            }
                        }
                        // remaining slots hold video collage pins
                        for (int index = 0; index < clipCount; index++) {
                            Node clip = view.activeClips.get(index);
                            // Slots 2 to 15 hold further collage pins, so inputs needs at least 16
                            // entries; each present pin is bypassed and its track prepared and
                            // rendered like the main inputs.
                            for (int slot = 2; slot < 16; slot++) {
                                TextureRenderer pin = clip.inputs[slot];
                                if (pin != null) {
                                    pin.bypass = true;
                                    MediaPin track = view.trackManager.findPinByRenderer(pin);
                                    if (track != null) {
                                        boolean wasLoaded = track.prepared;
                                        view.prepareTrack(track, view.encodeState.playing);
                                        track.render(view.renderContext.target, render_state);
                                        if (track.type == image && !wasLoaded && track.prepared) {
                                            view.trackManager.pendingRelease.add(track);
                                        }
                                    } else {
                                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "video collage pin is null~");
                                    }
                                }
                            }
                        }
                        // Each collage's visiblePins is rebuilt from the items whose time range
                        // contains the current progress, then each visible pin's track is prepared
                        // and rendered; null pins and pins with no track are skipped.
                        int collageCount = view.timeline.collages.size();
                        for (int index = 0; index < collageCount; index++) {
                            EffectTimeline collageTimeline = view.timeline;
                            Collage collage;
                            if (collageTimeline.collages.size() <= index) {
                                collage = null;
                            } else {
                                collage = collageTimeline.collages.get(index);
                            }
                            float collageTime = render_state.progress;
                            collage.visiblePins.clear();
                            for (Collage.Item item : collage.items) {
                                if (item.range.contains(collageTime)) {
                                    TextureRenderer pin = item.pin;
                                    collage.visiblePins.add(pin);
                                }
                            }
                            ArrayList<TextureRenderer> visiblePins = collage.visiblePins;
                            if (visiblePins.size() > 0) {
                                for (TextureRenderer pin : visiblePins) {
                                    if (pin == null) {
                                        continue;
                                    }
                                    MediaPin track = view.trackManager.findPinByRenderer(pin);
                                    if (track != null) {
                                        boolean wasLoaded = track.prepared;
                                        view.prepareTrack(track, view.encodeState.playing);
                                        track.render(view.renderContext.target, render_state);
                                        if (track.type == image && !wasLoaded && track.prepared) {
                                            view.trackManager.pendingRelease.add(track);
                                        }
                                    }
                                }
                            }
                        }
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.BeginRender ----2");
                    } catch (Exception e) {
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "ClearVideoPath", "BeginRender MyView.resetVideoFilePath");
                        e.printStackTrace();
                        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "xxw3", "Error ArrayIndexOutOfBoundsException:\u62a5\u9519");
                    }
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.BeginRender ----end~");
                }
            }
        }

        Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "FxRender.onDrawFrame BeginRender finished~");

	    GLES30.glClear(16640);
	    // The scene and final draw happen only when progress lies in [startTime, endTime): with a
	    // scene from 0 to 10, progress 10 skips the render, the target attach and the detach.
	    if(this.scene != null && this.scene.startTime <= progress && this.scene.endTime > progress) {
            if (render_state != null && render_state.paused) {
                // The scene renders into its layer buffers only when paused is true; otherwise the
                // quad below draws whatever the layer buffer last held.
                this.scene.render(progress, render_state);
            }
	        // Output goes to the native render target until the detach at the end of this block;
	        // in preview the viewport returns to the full surface rather than the reduced scene
	        // size.
	        parameter.nativeAttachRenderTarget(parameter.nativePtr);
	        if(this.mode == 2) {
                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), null, "FxRender.bkExporting:false");
                GLES30.glViewport(0, 0, this.outWidth, this.outHeight);
                Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "FxRender", "ondrawFrame after beginRender glViewport outWidth =" + this.outWidth + "outHeight = " + this.outHeight);
	        } else {
	        	GLES30.glViewport(0, 0, this.width, this.height);
	        }
	        // Blocks until all queued GL commands complete before the final draw.
	        GLES30.glFinish();

	        if(!this.needsRender) {
	        	this.needsRender = render_state != null && render_state.paused;
	        }
	        if(this.needsRender) {
	            this.shaderProgram.applyTransform();
	            HlShaderProgram program = this.shaderProgram;
	            EffectTimeline current = this.scene;
	            // With no current layer selected, the first layer buffer is used and stored as
	            // current.
	            if (current.current == null) {
	                current.current = current.layerBuffers[0];
	            }
	            // The chosen layer's output texture is bound as frame 0 with zero rotation and
	            // drawn on the quad, and the program is unbound afterwards.
	            program.setFrame(0, current.current.getOutputTexture().getTextureId());
	            this.shaderProgram.setFloat("rotate", 0.0F);
	            this.displayQuad.draw();
	            GLES30.glUseProgram(0);
	        } else {
	        	// Until the latch is set, the target is only cleared.
	        	GLES30.glClear(16640);
	        }

	        RenderProcess endProcess = this.renderProcess;
	        if(endProcess != null) {
                // EndRender: while playing, a progress message goes out at most once per 300 ms.
                if (render_state.paused) {
                    EditorView view = (EditorView) endProcess;
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.EndRender ----1 time:" + render_state.progress);
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.EndRender ----4 needCaptureVideo:false");
                    if (render_state.playing) {
                        // notify progress at most once every 300 ms
                        ExportRenderer exportRenderer = view.exportRenderer;
                        long currentTimeMillis = System.currentTimeMillis();
                        boolean notify;
                        // abs makes a backwards clock jump count as elapsed too; e.g. last 1000
                        // and now 1250 sends nothing, while now 1301 sends and stores 1301.
                        if (Math.abs(currentTimeMillis - exportRenderer.lastProgressTime) > 300L) {
                            exportRenderer.lastProgressTime = currentTimeMillis;
                            notify = true;
                        } else {
                            notify = false;
                        }
                        if (notify) {
                            Handler handler = view.handler;
                            if (handler != null) {
                                // Message code 0 is posted to the view's handler; with no handler
                                // the stored timestamp is still updated.
                                handler.sendEmptyMessage(0);
                            }
                        }
                    }
                    Logger2.instance.log(ToolScreenLog.instance.getLogCategory(), "MyView", "MyView.EndRender ----end~");
                }
            }

            // The detach pairs with the attach above and runs only inside the same time-window
            // check.
            parameter.nativeDetachRenderTarget(parameter.nativePtr);
	    }
	    return true;
    }
}
