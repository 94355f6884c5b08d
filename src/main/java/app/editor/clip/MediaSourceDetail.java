/*
 * Wraps MediaSourceInfo so that width, height and rotation are read once by native calls on
 * nativePtr and then cached in public fields.
 */
package app.editor.clip;

import hl.productor.aveditor.MediaSourceInfo;

public final class MediaSourceDetail extends MediaSourceInfo {
    public int width;
    public int height;
    public int rotation;
    public int extra;

    public final int getHeight() {
        // Zero marks a value not yet read, so a source whose real value is zero repeats the native
        // call on every get.
        if (height == 0) {
            height = nativeHeight(nativePtr);
        }
        return height;
    }

    public final int getRotation() {
        if (rotation == 0) {
            rotation = nativeRotation(nativePtr);
        }
        return rotation;
    }

    public final int getWidth() {
        if (width == 0) {
            width = nativeWidth(nativePtr);
        }
        return width;
    }

    public MediaSourceDetail(String url, boolean isVideo) {
        super(url, isVideo);
    }
}
