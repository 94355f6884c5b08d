package fx;

import hl.productor.aveditor.PreloadManager;

/**
 * The listener of a preload range. When the range comes due, the preload thread (CacheLoadTask)
 * asks the owner to load its media ahead of playback.
 */
public class PreloadTaskCallback implements PreloadManager.PreloadListener {
    public final Owner owner;

    public PreloadTaskCallback(Owner owner) {
        this.owner = owner;
    }

    public interface Owner {
        void startPreload();
    }
}
