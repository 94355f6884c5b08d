/*
 * Resolves a file path by delegating to createFilePath, possibly null.
 */
package com.sysalor.quickart.ui.chat

internal suspend fun ChatViewModel.resolveFilePath(): String? {
    return createFilePath()
}
