package app.album.media;

/**
 * The picker as the slot strip's drag-to-reorder sees it (MatisseCallbackBridge).
 */
public interface KeyPosition {
}
