package app.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Scoped-storage helpers: a file in shared storage is opened through its MediaStore content URI.
 */
public final class ScopedStorageUtils {

    private ScopedStorageUtils() {
    }

    /**
     * The MediaStore content URI of the file, found by its absolute path; a file URI when the media
     * store does not know the file.
     */
    public static Uri fileToUri(Context context, File file) {
        Uri collection = MediaStore.Files.getContentUri("external");
        String[] projection = {MediaStore.Files.FileColumns._ID};
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        String[] args = {file.getAbsolutePath()};
        try (Cursor cursor = context.getContentResolver().query(collection, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
            }
        } catch (RuntimeException ignored) {
            // An unreadable media store falls back to the plain file URI below.
        }
        return Uri.fromFile(file);
    }
}
