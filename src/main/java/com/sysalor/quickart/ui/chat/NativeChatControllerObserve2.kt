/*
 * Keeps the input field and its character counter in step with an emitted prompt string, then
 * refreshes the UI.
 */
package com.sysalor.quickart.ui.chat

import androidx.core.view.isVisible

internal class NativeChatControllerObserve2(private val controller: NativeChatController) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Only rewrites the field when the text differs, so echoing back what the user typed
        // leaves the cursor alone; a rewrite puts the caret at the end.
        if (controller.binding.inputEdit.text?.toString() != p1) {
            controller.binding.inputEdit.setText(p1)
            controller.binding.inputEdit.setSelection(p1.length)
        }
        // For example, a 12-character prompt shows 12/500, and the counter is hidden when the
        // prompt is empty.
        controller.binding.inputCount.text = "${p1.length}/500"
        controller.binding.inputCount.isVisible = p1.isNotEmpty()
        controller.refreshUi()
    }
}
