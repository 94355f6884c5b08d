/*
 * Turns a URI string into a file path where possible and falls back to the URI text. Other schemes
 * query the content resolver through the host.
 */
package com.sysalor.quickart.plugins

import android.app.Activity
import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore

class UriToPathAction(
    private val host: Activity,
    private val filePath: String,
) {
    fun invoke(): String {
        // An unparsable string yields an empty result.
        val uri = runCatching { Uri.parse(filePath) }.getOrNull() ?: return ""
        if (!ActivityHelper.check(host)) return ""
        // A finishing or destroyed host, or one whose state can't be read, gets the raw URI text
        // back with no query.
        if (!runCatching { !host.isFinishing && !host.isDestroyed }.getOrDefault(false)) {
            return uri.toString()
        }
        return when (uri.scheme) {
            "file" -> uri.path ?: ""
            // A bare path such as /sdcard/a.jpg parses with no scheme and returns that path.
            null, "" -> uri.path ?: ""
            else -> {
                var cursor: Cursor? = null
                try {
                    cursor = host.contentResolver.query(
                        uri,
                        arrayOf(MediaStore.Images.Media.DATA),
                        null,
                        null,
                        null,
                    )
                    cursor?.let {
                        val index = it.getColumnIndex(MediaStore.Images.Media.DATA)
                        if (index >= 0 && it.moveToFirst()) {
                            // A missing column, an empty cursor, or a null or blank value returns
                            // the URI text.
                            it.getString(index)?.takeIf(String::isNotBlank) ?: uri.toString()
                        } else {
                            uri.toString()
                        }
                    } ?: uri.toString()
                } catch (_: Exception) {
                    uri.toString()
                } finally {
                    cursor?.close()
                }
            }
        }
    }
}
