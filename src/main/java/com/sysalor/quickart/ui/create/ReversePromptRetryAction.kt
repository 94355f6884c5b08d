/*
 * Click handler that closes the sheet and then, only while the controller is alive, restarts the
 * reverse prompt for the same path, ignoring any failure.
 */
package com.sysalor.quickart.ui.create

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ReversePromptRetryAction(
    private val dialog: BottomSheetDialog,
    private val controller: NativeCreateController,
    private val path: String,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss(); if (controller.isAlive) runCatching { controller.startReversePrompt(path) }
    }
}
