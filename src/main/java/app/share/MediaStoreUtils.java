/*
 * Finds or creates a media-store content URI for a file path. It first looks the path up in the
 * external files collection. If no row matches and the file exists, it inserts a new row holding
 * the path, file name and modification time, plus the MIME type when the extension yields one.
 */
package app.share;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;

public final class MediaStoreUtils {
    public static final Uri resolveMediaUri(Context context, String filePath, String[] contentType) {

        Uri audioUri = null;

        try {
            Cursor cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"), new String[] {"_id", "mime_type"}, "_data=? ", new String[] {filePath}, (String)null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                // contentType is an out-parameter whose slot 0 receives the MIME type, so callers
                // must pass an array of at least one element.
                contentType[0] = cursor.getString(cursor.getColumnIndex("mime_type"));
                cursor.close();
                audioUri = MediaStore.Files.getContentUri("external", (long)id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                File file = new File(filePath);
                if (!file.exists()) {
                    return null;
                }

                ContentValues values = new ContentValues();
                values.put("_data", filePath);
                String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                // With no extension, slot 0 keeps whatever the caller put there; an extension with
                // no known MIME type sets it to null.
                if (!TextUtils.isEmpty(extension)) {
                    String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                    if (!TextUtils.isEmpty(mimeType)) {
                        contentType[0] = mimeType;
                        values.put("mime_type", mimeType);
                    } else {

                        contentType[0] = null;
                    }
                }

                values.put("_display_name", file.getName());
                values.put("date_modified", file.lastModified());
                // The row goes into the external audio collection whatever its MIME type.
                audioUri = context.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
            }
        } catch (Throwable e) {
            // audioUri is assigned only as the last step of each branch, so any failure is printed
            // and the method returns null, as it does for a missing file.
            e.printStackTrace();
        }

        return audioUri;
    }
}
