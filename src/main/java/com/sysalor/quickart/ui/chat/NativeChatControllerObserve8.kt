/*
 * Renders the prompt suggestions again from each new ad config list plus the current prompt, or an
 * empty one.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve8(private val controller: NativeChatController) : (List<AdConfig>) -> Unit {
    override fun invoke(p1: List<AdConfig>) {
        controller.renderPrompts(p1, controller.viewModel.prompt.value.orEmpty())
    }
}
