/*
 * Predicate over PickImage returning what the activity's shouldDimMultiPickItem reports for that
 * item.
 */
package com.sysalor.quickart.ui.activity

internal class CreateRootShouldDim3(private val activity: ImagePickActivity) : (PickImage) -> Boolean {
    override fun invoke(p1: PickImage): Boolean {
        return activity.shouldDimMultiPickItem(p1)
    }
}
