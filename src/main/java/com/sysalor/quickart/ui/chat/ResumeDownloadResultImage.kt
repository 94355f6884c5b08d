/*
 * Suspends on the controller's result-image download, passing null as the second argument.
 */
package com.sysalor.quickart.ui.chat

internal suspend fun resumeDownloadResultImage(controller: NativeChatController): Any? {
    return NativeChatController.downloadResultImage(controller, null)
}
