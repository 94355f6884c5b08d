/*
 * Holds the shared state that TimelineRender.render uses to preload: the ranges, the lock that
 * guards scans of them, a lazily created loader thread and the last position scanned.
 */
package hl.productor.aveditor;

import app.anr.AvSyncThread;

import java.util.ArrayList;

public class PreloadManager {
    public interface PreloadListener
    {
    }

    public static class PreloadRange {
        public long startMs, durationMs;
        public PreloadListener listener;
        public long sourceIndex;
        public boolean loaded = false;
        public PreloadRange(PreloadListener l, long src, long start, long duration) {
            listener = l;
            sourceIndex = src;
            startMs = start;
            durationMs = duration;
        }
    }
    public Object lock = new Object();
    public ArrayList<PreloadRange> ranges = new ArrayList<PreloadRange>();
    public AvSyncThread loadThread = null;
    /**
     * Starting at -2000 means the first scan runs for any position from 0 up, because the gap is
     * then at least 2000 ms against the 300 ms threshold.
     */
    public long lastPtsMs = -2000;
}
