/*
 * Click handler that dismisses the sheet, then asks the controller to select the inspiration
 * package, passing the optional forced image-to-image type through unchanged; exceptions are
 * swallowed.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class InspirationPackageAction(
    private val dialog: BottomSheetDialog,
    private val controller: NativeCreateController,
    private val packageData: LoadPackageData,
    private val forceImageToImageType: String?,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss(); runCatching {
        controller.selectInspirationPackage(
            packageData,
            forceImageToImageType
        )
    }
    }
}
