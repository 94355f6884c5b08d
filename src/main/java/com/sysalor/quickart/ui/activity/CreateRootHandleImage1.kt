/*
 * Function object that forwards each picked PickImage to the activity's handleSelectedImage.
 */
package com.sysalor.quickart.ui.activity

internal class CreateRootHandleImage1(private val activity: ImagePickActivity) : (PickImage) -> Unit {
    override fun invoke(p1: PickImage) {
        activity.handleSelectedImage(p1)
    }
}
