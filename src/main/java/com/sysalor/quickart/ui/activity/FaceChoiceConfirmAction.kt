/*
 * Callback that dismisses the face-choice sheet and applies the chosen face's crop ratio to the
 * activity.
 */
package com.sysalor.quickart.ui.activity

import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Ref

internal class FaceChoiceConfirmAction(
    private val dialog: BottomSheetDialog,
    private val activity: ImagePickActivity,
    private val faces: List<FaceCandidate>,
    private val selectedIndex: Ref.IntRef,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // Reads the shared index at call time; an out-of-range value throws.
        activity.applySelectedFace(faces[selectedIndex.element].cropRatio)
    }
}
