/*
 * Click handler that just dismisses its bottom sheet; it touches no other state.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ReversePromptFailedDismissAction(
    private val dialog: BottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
