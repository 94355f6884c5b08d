/*
 * Serves as the base for the editor and exporter. renderFromNative passes each frame's parameter
 * to render. render flushes the frame cache while a flush is pending, queues preload work for
 * upcoming ranges and then hands the frame to renderCallback. GL environment changes reach the
 * callback through onGlEnvChangedFromNative.
 */
package hl.productor.aveditor;

import math.Matrix4;

import android.util.Log;

import androidx.annotation.Keep;

import app.anr.AvSyncThread;

import hl.productor.aveditor.ffmpeg.AVErrorReporter;

import java.lang.ref.WeakReference;

public class TimelineRender extends AVErrorReporter {
    public interface RenderCallback
    {
        public void onGlEnvChanged();
        public boolean renderFrame(TimelineRenderParameter parameter);
    }

    /**
     * Once true, render returns false without rendering, and GL environment changes are no longer
     * forwarded.
     */
    public volatile boolean released = false;
    public volatile boolean stopped = false;
    public RenderCallback renderCallback = null;
    public Matrix4 frameCache = new Matrix4(14);
    public PreloadManager preloadManager = new PreloadManager();

    public boolean cacheFlushPending = false;
    public boolean preloadEnabled = false;
    public boolean render(TimelineRenderParameter parameter)
    {
        boolean rendered = false;
        if (released) {
            return rendered;
        }
        if (cacheFlushPending) {
            frameCache.flush();
        }

        if (preloadEnabled) {
            PreloadManager pm = preloadManager;
            long ptsUs = parameter.nativeGetCurrentPtsUs(parameter.nativePtr);
            long ptsMs = ptsUs / 1000;

            // Scans only after the position moves 300 ms or more in either direction. For example,
            // with a last value of 1000, 1250 skips, while 1300 or 700 scans and becomes the new
            // last value.
            if (java.lang.Math.abs(pm.lastPtsMs - ptsMs) >= 300) {
                pm.lastPtsMs = ptsMs;
                synchronized (pm.lock) {
                    for (PreloadManager.PreloadRange r : pm.ranges) {
                        // load ranges that begin within durationMs after the current position
                        boolean needLoad =
                                (!r.loaded) &&
                                        (ptsMs <= r.startMs) &&
                                        (r.durationMs + ptsMs > r.startMs);
                        // With position 1000, a range starting at 1500 loads only if its duration
                        // exceeds 500: a duration of 800 gives 1800 > 1500, while 400 gives 1400,
                        // which fails.
                        if (needLoad) {
                            // The loader thread is created once, on first need, and reused for
                            // every later range.
                            if (pm.loadThread == null) {
                                pm.loadThread = new AvSyncThread("avloading");
                            }
                            AvSyncThread loadThread = pm.loadThread;
                            CacheLoadTask task = new CacheLoadTask(pm, r);
                            try {
                                // When the loader thread is not alive, the task runs here on the
                                // render thread; any exception is logged and the scan carries on.
                                if (loadThread.thread.isAlive()) {
                                    loadThread.handler.post(task);
                                } else {
                                    task.run();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("workHThread", Log.getStackTraceString(e));
                            }
                        }
                    }
                }
            }
        }

        // Read once so that the null check and the call see the same callback.
        RenderCallback cb = renderCallback;
        if (cb != null) {
            rendered = cb.renderFrame(parameter);
        }
        return rendered;
    }

    @Keep
    private static void onGlEnvChangedFromNative(Object ownerRef){
        TimelineRender render = ((WeakReference<TimelineRender>)ownerRef).get();
        if (render != null && render.released == false) {
            RenderCallback cb = render.renderCallback;
            if (cb != null) {
                cb.onGlEnvChanged();
            }
        }
    }

    @Keep
    private static boolean renderFromNative(Object ownerRef, Object parameterRef){
        TimelineRender render = ((WeakReference<TimelineRender>)ownerRef).get();
        TimelineRenderParameter parameter = (TimelineRenderParameter)parameterRef;
        if (render != null) {
            return render.render(parameter);
        }
        else {
            return false;
        }
    }
}
