/*
 * For each new slot list, updates the slots with the current selection, then binds and renders the
 * images, in that order.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve5(private val controller: NativeChatController) : (List<ChatSlotInfo>) -> Unit {
    override fun invoke(p1: List<ChatSlotInfo>) {
        controller.updateSlots(p1, controller.viewModel.selectedSlot.value)
        controller.bindImages(p1)
        controller.renderImages(p1)
    }
}
