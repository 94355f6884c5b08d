/*
 * Callback that hands the given PickImage unchanged to the activity's handleSelectedImage.
 */
package com.sysalor.quickart.ui.activity

internal class CreateRootHandleImage4(private val activity: ImagePickActivity) : (PickImage) -> Unit {
    override fun invoke(p1: PickImage) {
        activity.handleSelectedImage(p1)
    }
}
