/*
 * Downloads each URL in turn and saves any result that is not a content URI through MediaSaver;
 * the first failure returns false, and an empty list returns true.
 */
package com.sysalor.quickart.ui.chat

import media.MediaSaver

suspend fun NativeChatController.savedAll(urls: List<String>): Boolean {
    for (url in urls) {
        val localPath = downloadToLocal(url) ?: return false
        val finalPath = if (localPath.startsWith("content://")) {
            localPath
        } else {
            MediaSaver.saveImage(host.view.context, localPath)
        }
        if (finalPath.isNullOrEmpty()) return false
    }
    return true
}
