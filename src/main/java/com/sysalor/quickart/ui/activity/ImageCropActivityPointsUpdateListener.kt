/*
 * Reloads the required points through runOnUiThread, so it may be invoked from background threads.
 */
package com.sysalor.quickart.ui.activity

internal class ImageCropActivityPointsUpdateListener(
    private val activity: ImageCropActivity
) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread {
            activity.loadRequiredPoints()
        }
    }
}
