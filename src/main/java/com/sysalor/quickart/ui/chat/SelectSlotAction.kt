/*
 * Click action bound to one slot index: it stores the index as the controller's selected slot,
 * then redraws the selection.
 */
package com.sysalor.quickart.ui.chat

internal class SelectSlotAction(
    private val controller: NativeChatController,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        controller.selectedSlot = index
        NativeChatController.refreshSlotSelection(controller)
    }
}
