/*
 * Zero-argument callback that asks the controller to refresh its face-swap theme.
 */
package com.sysalor.quickart.ui.create

private class FaceSwapThemeAction(private val controller: NativeCreateController) :
    () -> Unit {
    override fun invoke() {
        controller.refreshFaceSwapTheme()
    }
}
