package com.sysalor.quickart.ui.chat

internal class SlotUploadStatusObserver(
    private val controller: NativeChatController
) : (List<ChatViewModel.SlotUploadStatus>) -> Unit {
    /**
     * The statuses are ignored; any emission triggers a full refresh.
     */
    override fun invoke(p1: List<ChatViewModel.SlotUploadStatus>) {
        controller.refreshState()
    }
}
