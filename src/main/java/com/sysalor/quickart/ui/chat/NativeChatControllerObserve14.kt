/*
 * Calls refreshUi for every emitted selected slot, null included; the slot itself is unused.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve14(private val controller: NativeChatController) : (ChatSlotInfo?) -> Unit {
    override fun invoke(p1: ChatSlotInfo?) = controller.refreshUi()
}
