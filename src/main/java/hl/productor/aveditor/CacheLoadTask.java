/*
 * Runs one preload range at most once: the first run marks the range loaded and then starts
 * preloading through the range listener's owner, and later runs do nothing.
 */
package hl.productor.aveditor;

import fx.PreloadTaskCallback;

public class CacheLoadTask implements Runnable {
    public final PreloadManager.PreloadRange range;
    public CacheLoadTask(PreloadManager manager, PreloadManager.PreloadRange r){
        range = r;
    }

    @Override
    public void run() {
        if (range.loaded == false) {
            range.loaded = true;
            PreloadTaskCallback callback = (PreloadTaskCallback)range.listener;
            callback.owner.startPreload();
        }
    }
}
