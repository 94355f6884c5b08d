/*
 * Suspend wrapper that returns downloadToLocal's result for the URL, null included.
 */
package com.sysalor.quickart.ui.chat

suspend fun NativeChatController.shareSingleChatImagePath(url: String): String? {
    return downloadToLocal(url)
}
