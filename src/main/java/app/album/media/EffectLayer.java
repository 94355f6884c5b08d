package app.album.media;

/**
 * The picker as the slot strip's delete buttons see it (MatisseActivityBridge).
 */
public interface EffectLayer {
}
