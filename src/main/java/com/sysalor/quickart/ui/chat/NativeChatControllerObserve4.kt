/*
 * While the emitted flag is true, the hint becomes a wait message; otherwise defaultHint is
 * restored, and onHintChanged runs either way.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerObserve4(private val controller: NativeChatController) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        controller.binding.inputEdit.hint = if (p1) {
            "Drawing in progress, please wait!"
        } else {
            controller.defaultHint()
        }
        controller.onHintChanged()
    }
}
