/*
 * Click handler that closes the bottom sheet first, then asks the controller to apply the
 * face-swap package, discarding any exception that call throws.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class FaceSwapItemsConfirmAction(
    private val dialog: BottomSheetDialog,
    private val controller: NativeCreateController,
    private val packageData: LoadPackageData,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss(); runCatching {
        controller.applyFaceSwapPackage(
            packageData
        )
    }
    }
}
