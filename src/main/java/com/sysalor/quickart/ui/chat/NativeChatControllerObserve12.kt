/*
 * Ignores the emitted string list and only calls the controller's refreshUi.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve12(private val controller: NativeChatController) : (List<String>) -> Unit {
    override fun invoke(p1: List<String>) = controller.refreshUi()
}
