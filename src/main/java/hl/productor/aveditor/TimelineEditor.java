/*
 * Drives real-time playback of a Timeline through a native editor that holds a WeakReference to
 * this object. Native events arrive in postEvent as Bundles and are moved to the main thread,
 * where they update the EditorView session adapter cast from listener. Seeks and progress reports
 * take the same route. editorPtr owns the native editor and releaseEditor frees it on a background
 * thread, while weakRefPtr stays usable until finalize.
 */
package hl.productor.aveditor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.export.EditorView;

import java.lang.ref.WeakReference;

/**
    // TimelineEditor 是对Timeline的 实时播放
 */

public class TimelineEditor extends TimelineRender {
    public long editorPtr = 0;
    /**
     * Used by seek and getCurrentPtsUs; it is freed only in finalize, after editorPtr.
     */
    public long weakRefPtr = 0;
    /**
     * Holds the highest status any seek has returned, starting at -1; an end-of-play event is
     * acted on only when this does not exceed the event's value.
     */
    public int lastSeekResult = -1;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set from each chgTlDur event divided by 1000; while it stays 0, the progress and seek
     * runnables report nothing.
     */
    public long timelineDuration = 0;
    /**
     * While busy is true, the release thread keeps waiting on lock in 1 ms slices before it frees
     * the native editor.
     */
    public volatile boolean busy = false;
    public Object lock = new Object();

    public TimelineEditor(Timeline timeline){
        super();
        editorPtr = nativeCreate(new WeakReference<>(this), timeline.weakRefPtr);
        weakRefPtr = nativeCreateWeakRef(editorPtr);
    }

    public interface EditorListener
    {
    }

    public EditorListener listener = null;

    /**
     * Once stopped, returns 0 without calling native code.
     */
    public long getCurrentPtsUs(){
        if (stopped) return 0;
        return nativeGetCurrentPtsUs(weakRefPtr);
    }

    public boolean progressPosted = false;
    public Runnable progressRunnable = new Runnable()
    {
        @Override
        public void run() {
            progressPosted = false;
            if (listener != null && timelineDuration > 0){
                EditorView.EditorSessionAdapter l = (EditorView.EditorSessionAdapter)listener;
                long durationMs = timelineDuration;
                long pts = getCurrentPtsUs() / 1000;
                l.onProgress(durationMs, pts);
            }
        }
    };

    public Runnable seekRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null && timelineDuration > 0){
                EditorView.EditorSessionAdapter l = (EditorView.EditorSessionAdapter)listener;
                long durationMs = timelineDuration;
                long pts = getCurrentPtsUs() / 1000;
                l.onProgress(durationMs, pts);
            }
        }
    };

    public void releaseEditor(){
        // The flags are set first so that render and postEvent return early from now on, and
        // pending runnables are dropped before the pointer goes.
        released = true;
        stopped = true;
        mainHandler.removeCallbacks(progressRunnable);
        mainHandler.removeCallbacks(seekRunnable);
        if (editorPtr != 0) {
            final long ptr = editorPtr;
            // Because editorPtr is zeroed before the thread starts, a second call such as the one
            // from finalize starts no second release.
            editorPtr = 0;
            Thread thr = new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean needWait = true;
                    while (needWait && busy){
                        try {
                            synchronized (lock) {
                                lock.wait(1);
                            }
                        }
                        catch (Exception e){
                            // An interrupt or any other wait failure ends the wait, and the
                            // release goes ahead anyway.
                            needWait = false;
                        }
                    }
                    Log.i("yzffmpeg","call timelineEditor Release");
                    nativeRelease(ptr);
                }
            });
            thr.start();
        }
    }

    public void seek(long pts) {
        if (stopped) return;
        int seekStatus = nativeSeek(weakRefPtr, pts);
        // Keeps the maximum: for example, statuses 2 then 0 leave 2.
        lastSeekResult =  Math.max(lastSeekResult, seekStatus);
        mainHandler.post(seekRunnable);
    }

    @Override
    public void finalize() throws Throwable {
        releaseEditor();
        if (weakRefPtr != 0) {
            nativeReleaseWeakRef(weakRefPtr);
            weakRefPtr = 0;
        }
        super.finalize();
    }

    public final native long nativeCreate(Object listenerRef, long timelinePtr);
    public final native long nativeCreateWeakRef(long timelineEditorPtr);
    public final native long nativeReleaseWeakRef(long timelineEditorWeakRefPtr);
    public final native void nativeRelease(long ptr);
    public final native void nativeStart(long ptr);
    public final native void nativePause(long ptr);
    public final native boolean nativeIsRunning(long ptr);
    public final native void nativeRender(long ptr, int viewW, int viewH);
    public final native int nativeSeek(long ptr, long pts);
    public final native long nativeGetCurrentPtsUs(long ptr);

    @Override
    public void postEvent(Object nponiaErrorVal){
        // Events are dropped once stopped, and also when no listener is set.
        if (stopped) return;
        Bundle nponia = (Bundle) nponiaErrorVal;
        if (listener != null) {
            if (nponia.containsKey("endTlPlay")) {
                final int playedEndMs = Integer.parseInt(nponia.getString("endTlPlay"));
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with lastSeekResult 5000 and an end value of 3000 the event
                        // is ignored; with 3000 or less, playback pauses, is marked ended and the
                        // playback listener is told.
                        if (lastSeekResult <= playedEndMs) {
                            EditorView.EditorSessionAdapter l = (EditorView.EditorSessionAdapter) listener;
                            l.view.pauseEditor();
                            l.view.playEnded = true;
                            if (l.view.playbackListener != null) {
                                l.view.playbackListener.onPlaybackEnd();
                            }
                            Log.i("yzffmpeg", "onEndTlPlay:");
                        }
                    }
                });
            } else if (nponia.containsKey("chgTlDur")) {
                // For example, a value of 12000000 stores 12000, which the runnable turns into
                // 12.0 seconds.
                timelineDuration = Long.parseLong(nponia.getString("chgTlDur")) / 1000;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        long durationMs = timelineDuration;
                        EditorView.EditorSessionAdapter l = (EditorView.EditorSessionAdapter) listener;
                        Log.i("yzffmpeg", "onChangeTlDur:" + durationMs);
                        l.view.durationSec = durationMs / 1000.0F;
                        if (l.handler != null) {
                            Message message = new Message();
                            // The adapter's handler, when present, receives the seconds value
                            // under message code 4.
                            message.what = 4;
                            message.obj = l.view.durationSec;
                            l.handler.sendMessage(message);
                        }
                    }
                });
            }
        }
    }
}
