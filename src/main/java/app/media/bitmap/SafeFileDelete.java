/*
 * Deletes a file. Under scoped storage on API 29+, for paths outside /android/data, it first tries
 * the ContentResolver with the file's content Uri. Otherwise it uses File.delete directly.
 */
package app.media.bitmap;

import app.storage.ScopedStorageUtils;
import android.content.Context;
import android.os.Build;

import editor.timeline.AppHolder;

import java.io.File;

import kotlin.text.StringsKt;

/**
 * 该类用于在Android分区存储情况下，解决对路径文件的删除支持问题
 */
public class SafeFileDelete {
    public static Boolean deleteFile(File file) {
        boolean isScopedStorage = false;
        if (ScopedStorageFlags.scopedStorage) {
            if (Build.VERSION.SDK_INT >= 29) {
                String absolutePath = file.getAbsolutePath();
                isScopedStorage = true;
                String lowerCase = absolutePath.toLowerCase();
                if (StringsKt.contains(lowerCase, "/android/data", false)) {
                    isScopedStorage = false;
                }
            }
        }
        if (isScopedStorage) {
            Context context = AppHolder.context;
            int count;
            try {
                count = context.getContentResolver().delete(ScopedStorageUtils.fileToUri(context, file), null, null);
            } catch (SecurityException e) {
                e.printStackTrace();
                count = -1;
            }
            // The SecurityException case returns false; when no row is deleted the result
            // comes from File.delete.
            if (count == -1) {
                return false;
            }
            // Example: one row deleted gives 1 and the method returns true without touching the
            // File; 0 rows falls back to File.delete.
            if (count == 0) {
                return file.delete();
            }
        } else {
            return file.delete();
        }
        return true;
    }
}
