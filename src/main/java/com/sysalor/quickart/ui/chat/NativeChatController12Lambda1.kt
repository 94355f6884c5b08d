/*
 * Zero-argument callback bound to one controller; invoking it passes that controller to
 * NativeChatController.hidePrompt.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatController12Lambda1(
    private val controller: NativeChatController,
) : Function0<Unit> {
    override fun invoke() {
        NativeChatController.hidePrompt(controller)
    }
}
