/*
 * Callback for a captured picture's path that starts the reverse prompt for it directly, without
 * catching exceptions.
 */
package com.sysalor.quickart.ui.create

internal class TakePictureResultHandler(
    private val controller: NativeCreateController,
) : (String) -> Unit {
    override fun invoke(safePath: String) {
        controller.startReversePrompt(
            safePath
        )
    }
}
