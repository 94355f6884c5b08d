/*
 * Decodes bitmaps from file paths. When the scoped-storage flag is set on API 29 or higher, paths
 * outside app-specific /android/data are resolved to a content Uri. They are then read through a
 * file descriptor from the ContentResolver. All other paths go straight to
 * BitmapFactory.decodeFile.
 */
package app.media.bitmap;

import app.storage.ScopedStorageUtils;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import editor.timeline.AppHolder;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;

import app.util.FileUtils;
import kotlin.text.StringsKt;

/**
 * 该类用于在Android分区存储情况下，解决对路径的Bitmap位图的获取支持问题
 */
public class SafeBitmapFactory extends BitmapFactory {

    // Under scoped storage, paths outside /android/data are decoded through a content Uri
    public static Bitmap decodeFile(String filePath, Options opts) {
        boolean isScopedStorage = false;
        // Both the app flag and API 29+ are needed; otherwise decoding falls back to the plain
        // path.
        if (ScopedStorageFlags.scopedStorage) {
            if (Build.VERSION.SDK_INT >= 29) {
                isScopedStorage = true;
                // The path is lowercased so "/Android/data/..." also matches and is decoded
                // directly.
                String lowerCase = filePath.toLowerCase();
                if (StringsKt.contains(lowerCase, "/android/data", false)) {
                    isScopedStorage = false;
                }
            }
        }

        if (isScopedStorage) {
            Context context = AppHolder.context;
            Uri contentUri;
            // Paths starting with "content" are already Uri strings and are parsed after
            // FileUtils.removeExtension rather than mapped from a File.
            if (filePath.startsWith("content")) {
                contentUri = Uri.parse(FileUtils.removeExtension(filePath));
            } else {
                contentUri = ScopedStorageUtils.fileToUri(context, new File(filePath));
            }
            return decodeUri(context, contentUri, opts);
        }
        return BitmapFactory.decodeFile(filePath, opts);
    }

    /**
     * Returns null when the descriptor or its FileDescriptor is null, or when any exception is
     * thrown. The descriptor is closed in every case.
     */
    public static Bitmap decodeUri(Context context, Uri selectedImage, Options opts) {
        Bitmap image = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(selectedImage, "r");
            if (parcelFileDescriptor != null && parcelFileDescriptor.getFileDescriptor() != null) {
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                if (opts == null) {
                    image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                } else {
                    // The null argument means no padding Rect is requested; opts still controls
                    // sampling and bounds-only decoding.
                    image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, opts);
                }
            }
            return image;
        } catch (Exception e) {
            e.printStackTrace();
            return image;
        } finally {
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
