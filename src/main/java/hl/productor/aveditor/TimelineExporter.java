/*
 * Runs a batch export of a Timeline through a native exporter, which is created with a
 * WeakReference to this object and started with a TimelineExportSettings. Native events arrive in
 * postEvent. The first error and the AVMuxerEnd notice each post a main-thread task. That task
 * marks the render released, aborts the native exporter and tells the ExporterListenerAdapter's
 * view through abortEncoding and its progress listener. releaseExporter frees the native exporter
 * on a background thread, and the weak-reference handle used for aborts is freed only in finalize.
 */
package hl.productor.aveditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Keep;

import app.export.ExporterListenerAdapter;

import java.lang.ref.WeakReference;

/**
    // TimelineExporter 是对Timeline的 批量导出
 */
public class TimelineExporter extends TimelineRender {
    public long nativePtr = 0;
    public long weakRefPtr = 0;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Base for the logged export time, computed as (now - startTimeMs) / 1000: for example, 4500
     * ms elapsed logs 4.5.
     */
    public long startTimeMs = 0;

    public interface ExportListener
    {
    }

    @Keep
    public static class TimelineExportSettings {
        public int width;
        public int height;
        public int framerate;
        public long vbitrate;
        public long abitrate;
        public int samplerate;
        public int channels;
        public String path;
        public boolean gifMode;
        public boolean hwencoder;

        /**
         * Sets only the video fields; the bitrates, audio parameters, path and flags start at 0,
         * null or false.
         */
        public TimelineExportSettings(int w, int h, int fps) {
            width = w;
            height = h;
            framerate = fps;
        }

        /**
         * Each setter returns this so that calls can be chained.
         */
        public TimelineExportSettings setVideoParameter(int w, int h, int fps)
        {
            width = w;
            height = h;
            framerate = fps;
            return this;
        }

        public TimelineExportSettings setVideoBitrate(long bps)
        {
            vbitrate = bps;
            return this;
        }

        public TimelineExportSettings setAudioBitrate(long bps)
        {
            abitrate = bps;
            return this;
        }

        public TimelineExportSettings setAudioParameter(int sample_rate, int channel_count)
        {
            samplerate = sample_rate;
            channels = channel_count;
            return this;
        }
        public TimelineExportSettings setPath(String path)
        {
            this.path = path;
            return this;
        }

        public TimelineExportSettings setGIFMode(boolean gifMode)
        {
            this.gifMode = gifMode;
            return this;
        }
    }

    public boolean exportStarted = true;
    public ExportListener listener = null;
    /**
     * Set right after the first error is posted, on the event's thread, so later error events are
     * ignored even before that task runs.
     */
    public boolean errorReported = false;
    public TimelineExporter(Timeline timeline){
        super();
        nativePtr = nativeCreate(new WeakReference<>(this), timeline.weakRefPtr);
        weakRefPtr = nativeCreateWeakRef(nativePtr);
    }

    public void releaseExporter(){
        released = true;
        stopped = true;
        // The pointer is zeroed before the release thread starts, so a second call frees nothing;
        // unlike the editor, no busy wait comes before the free.
        if (nativePtr != 0) {
            final long ptr = nativePtr;
            nativePtr = 0;
            Thread thr = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.i("yzffmpeg","call timelineExporter Release");
                    nativeRelease(ptr);
                }
            });
            thr.start();
        }
    }

    @Override
    public void finalize() throws Throwable {
        releaseExporter();
        if (weakRefPtr != 0) {
            nativeReleaseWeakRef(weakRefPtr);
            weakRefPtr = 0;
        }
        super.finalize();
    }

    public final native long nativeCreate(Object listenerRef, long timelinePtr);
    public final native void nativeAbort(long ptr);
    public final native void nativeRelease(long ptr);
    public final native long nativeCreateWeakRef(long timelineEditorPtr);
    public final native long nativeReleaseWeakRef(long timelineEditorWeakRefPtr);
    public final native void nativeStart(long ptr, Object exportSettings);
    public final native long nativeGetMuxingPtsUs(long ptr);
    @Override
    public void postEvent(Object nponiaErrorVal){
        Bundle nponia = (Bundle) nponiaErrorVal;
        if (nponia.containsKey("error") && errorReported == false) {
            // A hardware encoder failure is reported with a fixed message in place of the native
            // text.
            if (nponia.getString("error").contains("hwVencodeError")){
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Setting released first makes render return false for any later frame.
                        released = true;
                        nativeAbort(weakRefPtr);
                        // Hardware encoder errors, like other errors, reach the listener whenever
                        // a listener is set.
                        if (listener != null) {
                            ExporterListenerAdapter l = (ExporterListenerAdapter)listener;
                            l.view.abortEncoding(true);
                            if (l.view.progressListener != null) {
                                l.view.progressListener.onError("Exception during HardwareVideoEncoder work");
                            }
                        }
                    }
                });
            }
            else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        released = true;
                        nativeAbort(weakRefPtr);
                        if (listener != null) {
                            // The message is read from the Bundle when the task runs on the main
                            // thread.
                            String errMsg = nponia.getString("error");
                            ExporterListenerAdapter l = (ExporterListenerAdapter)listener;
                            l.view.abortEncoding(true);
                            if (l.view.progressListener != null) {
                                l.view.progressListener.onError(errMsg);
                            }
                        }
                    }
                });
            }
            errorReported = true;
        }
        // Checked independently of the error branch, so a Bundle carrying both keys posts both
        // tasks.
        if (nponia.containsKey("notify") && nponia.getString("notify").contains("AVMuxerEnd")) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    long end = System.currentTimeMillis();
                    double costSec = (end - startTimeMs) / 1000.0;
                    Log.w("yzffmpeg", "export cost sec :" + costSec);
                    released = true;
                    nativeAbort(weakRefPtr);
                    if (listener != null) {
                        ExporterListenerAdapter l = (ExporterListenerAdapter)listener;
                        l.view.abortEncoding(true);
                        if (l.view.progressListener != null) {
                            // Success is reported only when both the progress listener and the
                            // export renderer exist; the path comes from the renderer.
                            if (l.view.exportRenderer != null) {
                                l.view.progressListener.onSuccess(l.view.exportRenderer.path);
                            }
                        }
                    }
                    Log.d("yzffmpeg","Timeline ExportTask End");
                }
            });
        }
    }
}
