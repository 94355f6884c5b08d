/*
 * Click handler that passes the chosen inspiration item to the controller with two empty strings,
 * then closes the bottom sheet.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class FaceSwapCardClickAction(
    private val controller: NativeCreateController,
    private val dialog: BottomSheetDialog,
    private val item: InspirationItem,
) : () -> Unit {
    override fun invoke() {
        runCatching {
            controller.onItemSelected(item, "", "")
        }
        // The sheet is still dismissed when the selection call throws.
        dialog.dismiss()
    }
}
