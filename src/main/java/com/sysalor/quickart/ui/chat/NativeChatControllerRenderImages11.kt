/*
 * Click callback that selects the slot at the captured index through the view model.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerRenderImages11(
    private val controller: NativeChatController,
    private val index: Int,
) : () -> Unit {
    override fun invoke() = controller.viewModel.selectSlot(index)
}
