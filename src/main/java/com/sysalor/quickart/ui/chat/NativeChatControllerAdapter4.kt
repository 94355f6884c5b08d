package com.sysalor.quickart.ui.chat

/**
 * Adapter callback that edits a sent message.
 */
internal class NativeChatControllerAdapter4(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        receiver.editSendMessage(p0)
    }
}
