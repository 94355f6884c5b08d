package com.sysalor.quickart.ui.chat

/**
 * Adapter callback that copies a sent message.
 */
internal class NativeChatControllerAdapter5(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        receiver.copySendMessage(p0)
    }
}
