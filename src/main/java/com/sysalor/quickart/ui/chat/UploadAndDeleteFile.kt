/*
 * Uploads a chat image, deleting the local file even if the upload throws.
 */
package com.sysalor.quickart.ui.chat

import java.io.File

internal suspend fun ChatViewModel.uploadAndDeleteFile(filePath: String): String {
    return try {
        uploadChatImage(filePath)
    } finally {
        File(filePath).delete()
    }
}
