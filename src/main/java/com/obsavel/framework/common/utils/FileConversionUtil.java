package com.obsavel.framework.common.utils;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Conversions between files and MediaStore URIs.
 */
public final class FileConversionUtil {
    private FileConversionUtil() {
    }

    /**
     * The MediaStore URI of the row whose DATA path is the file's, or null when the media store
     * does not hold the file.
     */
    public static Uri getContentUri(Context context, File file) {
        if (context == null || file == null) {
            return null;
        }
        Uri collection = MediaStore.Files.getContentUri("external");
        try (Cursor cursor = context.getContentResolver().query(collection,
                new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return ContentUris.withAppendedId(collection, cursor.getLong(0));
            }
        }
        return null;
    }
}
