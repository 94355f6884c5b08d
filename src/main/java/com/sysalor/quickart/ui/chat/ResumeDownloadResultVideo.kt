/*
 * Suspends on the controller's result-video download, passing null as the second argument.
 */
package com.sysalor.quickart.ui.chat

internal suspend fun resumeDownloadResultVideo(controller: NativeChatController): Any? {
    return NativeChatController.downloadResultVideo(controller, null)
}
