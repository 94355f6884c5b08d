package com.sysalor.quickart.ui.chat

/**
 * Adapter callback that deletes the message.
 */
internal class NativeChatControllerAdapter3(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        receiver.deleteMessage(p0)
    }
}
