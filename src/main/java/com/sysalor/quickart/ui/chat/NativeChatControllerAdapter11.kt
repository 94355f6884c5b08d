package com.sysalor.quickart.ui.chat

/**
 * Adapter callback that reports a result image.
 */
internal class NativeChatControllerAdapter11(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) = receiver.reportResultImage(p0)
}
