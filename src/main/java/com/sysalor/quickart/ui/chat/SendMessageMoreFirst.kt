package com.sysalor.quickart.ui.chat

/** More-actions menu of a sent message: first option. */
internal class SendMessageMoreFirst constructor(
    private val controller: NativeChatController,
    private val message: ChatMessage
) : () -> Unit {
    /**
     * The message is bound at creation, so the option acts on that message.
     */
    override fun invoke() {
        controller.handleMoreFirstOption(message)
    }
}
