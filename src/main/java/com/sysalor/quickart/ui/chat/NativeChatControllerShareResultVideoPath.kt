/*
 * Suspend wrapper that returns resolveVideoPath's result for the URL unchanged, null included.
 */
package com.sysalor.quickart.ui.chat

suspend fun NativeChatController.shareResultVideoPath(url: String): String? {
    return resolveVideoPath(url)
}
