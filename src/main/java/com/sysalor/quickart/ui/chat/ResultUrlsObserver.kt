/*
 * Ignores the new URL list and asks the controller to refresh its state.
 */
package com.sysalor.quickart.ui.chat

internal class ResultUrlsObserver(
    private val controller: NativeChatController
) : (List<String>) -> Unit {
    override fun invoke(p1: List<String>) {
        controller.refreshState()
    }
}
