package entity;

import hl.productor.aveditor.MediaSourceInfo;

/**
 * A video probe with its size, rotation and duration. Each getter reads the native value on first
 * use and caches it; durationMs is 0 until the caller reads it through handle.
 */
public final class VideoInfo extends MediaSourceInfo {
    public long durationMs;
    public final long handle;
    public int width;
    public int height;
    public int rotation;

    public VideoInfo(String path) {
        super(path, true);
        handle = nativePtr;
    }

    public int getWidth() {
        if (width == 0) {
            width = nativeWidth(nativePtr);
        }
        return width;
    }

    public int getHeight() {
        if (height == 0) {
            height = nativeHeight(nativePtr);
        }
        return height;
    }

    public int getRotation() {
        if (rotation == 0) {
            rotation = nativeRotation(nativePtr);
        }
        return rotation;
    }
}
