package app.util;

import java.util.Locale;

import text.StringUtilsKt;

@SuppressWarnings({"unused", "RedundantIfStatement"})
public final class MediaFileTypesKt {


    // Every path that isVideoFile accepts also counts as an image here.
    public final static boolean isImageFile(String fileFullPath) {
        // Paths are lowercased with Locale.ROOT, so ".JPG" matches and the device locale cannot
        // change the result.
        return isVideoFile(fileFullPath) ||
                (fileFullPath != null && (
                             StringUtilsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".bmp", false, 2)
                        || StringUtilsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".png", false, 2)
                        || StringUtilsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".jpg", false, 2)
                        || StringUtilsKt.endsWith(fileFullPath.toLowerCase(Locale.ROOT), ".jpeg", false, 2)
                ));
    }


    public final static boolean isVideoFile(String fileFullPath) {
        // Null is never a video. Matching goes only by the path suffix, not by the file contents.
        if (fileFullPath == null) {
            return false;
        }
        fileFullPath = fileFullPath.toLowerCase(Locale.ROOT);
        return     StringUtilsKt.endsWith(fileFullPath, ".mp4", false, 2)
                || StringUtilsKt.endsWith(fileFullPath, ".3gp", false, 2)
                || StringUtilsKt.endsWith(fileFullPath, ".m4v", false, 2)
                || StringUtilsKt.endsWith(fileFullPath, ".mov", false, 2)
                || StringUtilsKt.endsWith(fileFullPath, ".avi", false, 2)
                || StringUtilsKt.endsWith(fileFullPath, ".mkv", false, 2);
    }

}
