/*
 * Callback whose only effect is dismissing the given bottom sheet dialog.
 */
package com.sysalor.quickart.ui.activity

import com.google.android.material.bottomsheet.BottomSheetDialog

private class NoFaceDialogDismiss(
    private val dialog: BottomSheetDialog,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
