/*
 * Click handler that runs the supplied cancel callback before dismissing the sheet; if the
 * callback throws, the sheet stays open.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ReversePromptLoadingCancelAction(
    private val onCancel: () -> Unit,
    private val dialog: BottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        onCancel(); dialog.dismiss()
    }
}
