/*
 * Click handler that only dismisses the given bottom sheet, with no other effect.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ReversePromptCancelAction(
    private val dialog: BottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
