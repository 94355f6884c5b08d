/*
 * On a route mode change, resets the hint through defaultHint, redraws the slots with the current
 * selection and refreshes the UI.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve7(private val controller: NativeChatController) : (ChatViewModel.RouteMode) -> Unit {
    override fun invoke(p1: ChatViewModel.RouteMode) {
        controller.binding.inputEdit.hint = controller.defaultHint()
        controller.updateSlots(controller.viewModel.slots.value ?: emptyList(), controller.viewModel.selectedSlot.value)
        controller.refreshUi()
    }
}
