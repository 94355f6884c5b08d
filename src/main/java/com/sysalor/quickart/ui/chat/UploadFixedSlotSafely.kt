package com.sysalor.quickart.ui.chat

// Returns an empty string when the upload fails.
internal suspend fun ChatViewModel.uploadFixedSlotSafely(imageUri: String): String {
    // No exception ever escapes, so callers must check for an empty result.
    return try {
        uploadChatImage(imageUri)
    } catch (_: Throwable) {
        ""
    }
}
