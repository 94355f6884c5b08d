/*
 * Appends each emitted message string to the chat, then refreshes the UI.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve9(private val controller: NativeChatController) : (String) -> Unit {
    override fun invoke(p1: String) {
        controller.appendMessage(p1)
        controller.refreshUi()
    }
}
