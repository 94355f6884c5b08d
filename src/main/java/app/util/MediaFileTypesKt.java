/*
 * Classifies paths as video or media by their lowercased file extension; media covers the image
 * extensions and everything that isVideoFile accepts.
 */
package app.util;

import java.util.Locale;

import kotlin.text.StringsKt;

@SuppressWarnings({"unused", "RedundantIfStatement"})
public final class MediaFileTypesKt {


    // Images and every path that isVideoFile accepts count as media files.
    public final static boolean isMediaFile(String fileFullPath) {
        // Lowercasing with Locale.ROOT makes "CLIP.MP4" and "Photo.JPEG" match the same way on any
        // device locale.
        return isVideoFile(fileFullPath) ||
                (fileFullPath != null && (
                             StringsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".bmp", false)
                        || StringsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".png", false)
                        || StringsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".jpg", false)
                        || StringsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".jpeg", false)
                ));
    }


    // A null path gives false. Only the suffix is checked, so "movie.mp4.txt" is rejected and any
    // file ending in ".mkv" is accepted.
    public final static boolean isVideoFile(String fileFullPath) {
        if (fileFullPath == null) {
            return false;
        }
        fileFullPath = fileFullPath.toLowerCase(Locale.ROOT);
        return     StringsKt.endsWith(fileFullPath, ".mp4", false)
                || StringsKt.endsWith(fileFullPath, ".3gp", false)
                || StringsKt.endsWith(fileFullPath, ".m4v", false)
                || StringsKt.endsWith(fileFullPath, ".mov", false)
                || StringsKt.endsWith(fileFullPath, ".avi", false)
                || StringsKt.endsWith(fileFullPath, ".mkv", false);
    }

}
