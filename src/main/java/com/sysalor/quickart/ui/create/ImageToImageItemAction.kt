/*
 * Click handler that dismisses the bottom sheet, then asks the controller to select the
 * image-to-image package with a fixed, non-null type string; exceptions from the selection are
 * discarded.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ImageToImageItemAction(
    private val dialog: BottomSheetDialog,
    private val controller: NativeCreateController,
    private val pkg: LoadPackageData,
    private val forcedImageToImageType: String,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss(); runCatching {
        controller.selectImageToImagePackage(
            pkg,
            forcedImageToImageType
        )
    }
    }
}
