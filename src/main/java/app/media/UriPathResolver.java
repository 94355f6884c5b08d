/*
 * Turns a content, file or document URI into a filesystem path. Plain content URIs are looked up
 * through the "_data" column, and file URIs use their path. Document URIs are mapped by authority
 * to external storage, downloads or media store tables. Unrecognised cases return null, and query
 * exceptions are not caught here.
 */
package app.media;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class UriPathResolver {
    @TargetApi(19)
    public static String getPath(Context context, Uri uri) {
        String[] split;
        // These are the non-document URIs; any scheme other than content or file returns null.
        if (!DocumentsContract.isDocumentUri(context, uri)) {
            if ("content".equalsIgnoreCase(uri.getScheme())) {
                return getDataColumn(context, uri, null, null);
            }
            if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
            return null;
        } else if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
            // The document id is expected to look like volume:path; only the primary volume is
            // resolved.
            String[] split2 = DocumentsContract.getDocumentId(uri).split(":", -1);
            if ("primary".equalsIgnoreCase(split2[0])) {
                // For example, the id "primary:DCIM/a.jpg" becomes the external storage directory
                // followed by "/DCIM/a.jpg".
                return Environment.getExternalStorageDirectory() + "/" + split2[1];
            }
            return null;
        } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
            // The document id must be numeric; it is parsed as a long and appended to the public
            // downloads URI.
            return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue()), null, null);
        } else {
            if (!"com.android.providers.media.documents".equals(uri.getAuthority())) {
                return null;
            }
            // For example, the id "image:42" selects the images table and queries for _id 42. Any
            // other type prefix returns null.
            split = DocumentsContract.getDocumentId(uri).split(":");
            String type = split[0];
            Uri contentUri = null;
            if ("image".equals(type)) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(type)) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(type)) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            }
            if (contentUri == null) {
                return null;
            }
            return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
        }
    }

    // Returns the "_data" column of the first matching row, or null.
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        String[] projection = {"_data"};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider has no "_data" column. The finally
                // block still closes the cursor.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
