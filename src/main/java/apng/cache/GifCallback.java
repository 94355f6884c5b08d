package apng.cache;

/**
 * Told by GifDecoder when a frame or the whole file has been parsed: frameIndex is the frame just
 * read, or -1 when parsing ended.
 */
public interface GifCallback {
    void onParseComplete(boolean parseStatus, int frameIndex);
}
