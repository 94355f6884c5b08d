/*
 * Media file helpers: one turns a byte count into megabytes rounded to one decimal, and one turns
 * a URI into a file path using the content resolver's "_data" column.
 */
package app.media;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public final class MediaFileUtils {
    public static final int DEFAULT_VALUE = 0;

    public static float bytesToMb(long sizeInBytes) {
        // Locale.US fixes the decimal separator as a dot, so Float.valueOf can parse the formatted
        // text.
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        decimalFormat.applyPattern("0.0");
        // For example, 1572864 bytes divided by 1024 twice is 1.5, which formats as "1.5".
        String format = decimalFormat.format(sizeInBytes / 1024.0f / 1024.0f);
        Log.e("f", "getSizeInMB: " + format);
        return Float.valueOf(format.replaceAll(",", "."));
    }

    // Resolves the "_data" column for content URIs; falls back to the URI path otherwise or on failure.
    public static String getDataPath(ContentResolver contentResolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex("_data"));
                }
                // A content URI that matches no row returns null here, not the URI path.
                return null;
            } catch (Exception e) {
                // After a query failure, control falls through to return the URI's path.
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return uri.getPath();
    }
}
