/*
 * Click handler that, while the controller is alive, hands the prompt text with surrounding
 * whitespace trimmed to the controller and then dismisses the sheet.
 */
package com.sysalor.quickart.ui.create

import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ReversePromptUseAction(
    private val controller: NativeCreateController,
    private val prompt: TextView,
    private val dialog: BottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        // When the controller is no longer alive, the sheet is left open and nothing is applied.
        if (!controller.isAlive) return
        // Applying and dismissing are wrapped separately, so a failure while applying still lets
        // the sheet close.
        runCatching {
            val result = prompt.text.toString().trim()
            controller.applyReversePrompt(
                result
            )
        }; runCatching { dialog.dismiss() }
    }
}
