package app.videocache;

/**
 * One video preload the material lists queued with VideoCacheManager: its url and list position,
 * whether it was handed to the executor, whether it is loading now, and whether the screen that
 * queued it cancelled it (a loading preload stops at its next read).
 */
public class CacheEntry {
    public String url;
    public int position;
    public boolean submitted;
    public volatile boolean loading;
    public volatile boolean cancelled;
}
