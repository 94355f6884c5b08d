// Stand-in for the webpdecoder library's frame cache strategy (WebpFrameCacheStrategy).
package webp;

public class DecodePolicy {
    /** Caches composed frames. */
    public static final DecodePolicy DEFAULT = new DecodePolicy(false);
    public static final DecodePolicy NONE = new DecodePolicy(true);

    public final boolean cacheDisabled;

    public DecodePolicy(boolean cacheDisabled) {
        this.cacheDisabled = cacheDisabled;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }
}
