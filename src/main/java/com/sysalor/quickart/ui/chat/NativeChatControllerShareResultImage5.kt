/*
 * Click callback that, when invoked, hands its chat message to the controller's
 * shareMessageImages.
 */
package com.sysalor.quickart.ui.chat

class NativeChatControllerShareResultImage5(
    private val controller: NativeChatController,
    private val message: ChatMessage
) : Function0<Unit> {

    override fun invoke() {
        controller.shareMessageImages(message)
    }

}
