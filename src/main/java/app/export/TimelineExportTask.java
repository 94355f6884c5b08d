/*
 * Handles the result callbacks of one timeline export, turning each into cleanup plus a
 * main-thread notice to the wrapped ExportListener. Success and finish both clear the GL frame and
 * release the EditorView, and finish also deletes outputPath. An error that names a hardware codec
 * disables that codec in DensityHolder, tears down the current view, builds a new one with the
 * same size, frame rate, path and GIF mode, and calls initOperationData on it. Every error is then
 * still reported. The view field must be assigned before releaseView, clearFrame or a codec error,
 * because each of them throws when view is null.
 */
package app.export;

import android.content.Context;
import android.opengl.GLES30;
import android.os.Handler;
import android.os.Looper;

import app.editor.ExportRenderer;
import app.editor.media.TimelineController;
import kotlin.jvm.internal.Intrinsics;
import app.alvomex.EffectRegistry;
import app.tasks.ProgressDispatchRunnable;
import app.util.FileUtils;
import app.alvomex.TextPicConfig;

import editor.timeline.ClipTimelineKt;

import fx.DensityHolder;

import hl.productor.aveditor.TimelineExporter;

import java.io.File;
import java.io.Serializable;

import org.json.JSONArray;

public final class TimelineExportTask implements ExportListener, Serializable {
    
    /**
     * Receives the forwarded results; onError, onSuccess and onFinished reach it only through
     * handler posts.
     */
    public ExportListener listener;
    /**
     * Deleted when the export finishes, and used again as the output path when an export is
     * retried after a codec error.
     */
    public String outputPath;
    /**
     * Not set by the constructor. onError replaces it with a new EditorView when a hardware codec
     * fails.
     */
    public EditorView view;
    public int width;
    public int height;
    public int bitrate;
    public boolean gifMode;
    public int frameRate;
    /**
     * Main-looper handler. The success runnable sets it to null, after which every further post in
     * this class is skipped.
     */
    public Handler handler;
    public TimelineController settings;
    public Context context;
    
    public TimelineExportTask(Context context, TimelineController info, 
                    int width, int height, int frameRate, int bitrate, 
                    String outputPath, boolean gifMode, ExportListener listener) {
        this.context = context;
        settings = info;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.bitrate = bitrate;
        this.outputPath = outputPath;
        this.gifMode = gifMode;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }
    
    /**
     * Stops the export on the current view: it cancels the renderer, clears the render and
     * exported flags, aborts encoding and tells the view's progressListener that it has finished.
     * Any exception is caught and printed, including the one thrown for an unset view, so this
     * method never throws.
     */
    public final void releaseView() {
        try {
            EditorView myView = view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myView");
                throw null;
            }
            
            // released is true only while the teardown and the onFinished notice run, and is reset
            // to false at the end.
            myView.encodeState.released = true;
            
            ExportRenderer exporter = myView.exportRenderer;
            if (exporter != null) 
               	exporter.cancelExport();

            myView.encodeState.renderEnabled = false;
            myView.encodeState.exported = false;
            myView.abortEncoding(false);
            ExportListener listener = myView.progressListener;
            if (listener != null) 
                listener.onFinished();
            myView.encodeState.released = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    // Restores the default codec choice and clears the GL surface before releasing the view
    public final void clearFrame() {
        DensityHolder.hardwareEncodeEnabled = DensityHolder.hardwareEncodeDefault; 
        DensityHolder.hardwareDecodeEnabled = DensityHolder.hardwareDecodeDefault;
        // Clears the color and depth buffers to opaque black in whichever GL context is current on
        // the calling thread.
        GLES30.glClearColor(0F, 0F, 0F, 1F);
        GLES30.glClear(GLES30.GL_COLOR_BUFFER_BIT|GLES30.GL_DEPTH_BUFFER_BIT);
        EditorView myView = view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myView");
            throw null;
        } 
        // Unlike releaseView, this method does not catch anything, so an unset view passes
        // UninitializedPropertyAccessException on to onFinished or onSuccess.
        myView.releaseView();
    }
    
    @Override
    public void onProgress(int progress) {
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(new ProgressDispatchRunnable(this, progress));
    }
    
    @Override
    public void onFinished() {
        clearFrame();
        // When the export finishes, a dragIndex of 0 becomes -1, whereas onSuccess turns 0 into 1.
        // Any other value is left as it is.
        if (settings.dragIndex == 0) 
            settings.dragIndex = -1;

        String outputPath = this.outputPath;
        if (outputPath != null)
            FileUtils.deleteRecursively(new File(outputPath));
        Handler layoutHandler = handler;
        if (layoutHandler != null) 
            layoutHandler.post(() -> listener.onFinished());
    }
    
    @Override
    public void onError(String exInfo) {
        Intrinsics.checkNotNullParameter(exInfo, "exInfo");
        // Set to true only when the encoder fails; it becomes softwareEncodeOnly on the rebuilt
        // view.
        boolean error=false;
        // A hardware codec failed: rebuild the view and retry with that codec disabled
        if (exInfo.contains("HardwareVideoEncoder") || exInfo.contains("EncodeThread") || exInfo.contains("HardwareVideoDecoder")) {
            boolean decoderErr = false;
            if (exInfo.contains("HardwareVideoDecoder")) {
                DensityHolder.hardwareDecodeEnabled = false;
                decoderErr = true;
            }
            
            if (exInfo.contains("HardwareVideoEncoder")) {
                DensityHolder.hardwareEncodeEnabled = false;
                settings.hasOverlays = true;
                error = true;
            } 
            EditorView myView = view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myView");
                throw null;
            }
            
            // The old view is torn down in this order: the renderer is cancelled, all three
            // encodeState flags are reset, encoding is aborted, and finally releaseView runs.
            ExportRenderer exporter = myView.exportRenderer;
            if (exporter != null)
                exporter.cancelExport();
            myView.encodeState.renderEnabled = false;
            myView.encodeState.exported = false;
            myView.encodeState.released = false;
            myView.abortEncoding(false);

            myView = view;
            if (myView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myView");
                throw null;
            } 
            myView.abortEncoding(false);

            myView = view;
            if (myView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myView");
                throw null;
            } 
            myView.releaseView();
            
            // The new view gets this task as its listener argument. The local variable named
            // settings declared next hides the field, so the TimelineController is reached as
            // this.settings.
            view = new EditorView(context, width, height, this);
            TimelineExporter.TimelineExportSettings settings = new TimelineExporter.
            TimelineExportSettings(
                width, height, frameRate);
            myView = view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myView");
                throw null;
            }
            TimelineExporter.TimelineExportSettings exportSettings = settings.setPath(
                outputPath);
            myView.exportSettings = exportSettings.setGIFMode(gifMode);
            String currentText = TextPicConfig.currentText;
            myView = view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("myView");
                throw null;
            } 

            // outputQuality is static, so the bitrate set here applies to every EditorView, not
            // just the new one.
            EditorView.outputQuality = bitrate;
            myView.softwareEncodeOnly = error;
            myView.disableSoftwareEncode = decoderErr;
            ClipTimelineKt.initOperationData(myView, this.settings);
        }
        // Every error, whether or not a retry was set up, is still forwarded to listener.onError
        // through mode 0.
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(new ErrorOrPathRunnable(this, exInfo, 0));
    }
    
    @Override
    public void onSuccess(String path) {
        Intrinsics.checkNotNullParameter(path, "path");
        clearFrame();
        if (settings.dragIndex == 0) 
            settings.dragIndex = 1;
        new JSONArray();
        // A successful export clears the shared theme cache in EffectRegistry.
        EffectRegistry.themeCache.clear();
        Handler handler = this.handler;
        if (handler != null) 
            handler.post(new ErrorOrPathRunnable(this, path, 1));
    }
}
