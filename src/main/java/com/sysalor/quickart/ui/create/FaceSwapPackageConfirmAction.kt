/*
 * Click handler that dismisses the bottom sheet and then has the controller select the face-swap
 * package, ignoring any exception the selection throws.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class FaceSwapPackageConfirmAction(
    private val dialog: BottomSheetDialog,
    private val controller: NativeCreateController,
    private val pkg: LoadPackageData,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss(); runCatching {
        controller.selectFaceSwapPackage(
            pkg
        )
    }
    }
}
