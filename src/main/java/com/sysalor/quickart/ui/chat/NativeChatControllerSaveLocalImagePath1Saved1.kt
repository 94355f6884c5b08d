package com.sysalor.quickart.ui.chat

import media.MediaSaver

internal suspend fun NativeChatController.saveLocalImagePathSaved(path: String, isAddWatermark: Boolean): String {
    val saved = if (path.startsWith("content://")) {
        path
    } else {
        addImageWatermark(path, isAddWatermark)
    }
    // addImageWatermark may itself return a content URI, which is returned unchanged.
    return if (saved.startsWith("content://")) {
        saved
    } else {
        MediaSaver.toContentUri(binding.root.context, saved)
    }
}
