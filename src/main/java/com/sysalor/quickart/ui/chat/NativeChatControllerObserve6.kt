/*
 * Handles a change of selected slot: records whether it has images, redraws the slots and hint,
 * renders the prompt suggestions again, then refreshes the UI.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve6(private val controller: NativeChatController) : (ChatSlotInfo?) -> Unit {
    override fun invoke(p1: ChatSlotInfo?) {
        // True only for a non-null slot whose images list is non-null and non-empty.
        controller.hasPendingSlots = p1 != null && p1.images?.isNotEmpty() == true
        if (p1 == null) {
            controller.hasPendingSlots = false
        }
        // Missing slot and ad config lists fall back to empty lists, and a null prompt to an empty
        // string.
        controller.updateSlots(controller.viewModel.slots.value ?: emptyList(), p1)
        controller.binding.inputEdit.hint = controller.defaultHint()
        controller.renderPrompts(
            controller.viewModel.adConfigs.value ?: emptyList(),
            controller.viewModel.prompt.value.orEmpty(),
        )
        controller.refreshUi()
    }
}
