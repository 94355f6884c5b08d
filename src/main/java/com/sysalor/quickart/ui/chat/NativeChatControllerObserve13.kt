/*
 * Ignores the emitted list of slot upload statuses and only calls the controller's refreshUi.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve13(private val controller: NativeChatController) : (List<ChatViewModel.SlotUploadStatus>) -> Unit {
    override fun invoke(p1: List<ChatViewModel.SlotUploadStatus>) = controller.refreshUi()
}
