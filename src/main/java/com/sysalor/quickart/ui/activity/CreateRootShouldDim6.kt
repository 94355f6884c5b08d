/*
 * Predicate over PickImage whose result is the activity's shouldDimMultiPickItem answer,
 * unchanged.
 */
package com.sysalor.quickart.ui.activity

internal class CreateRootShouldDim6(private val activity: ImagePickActivity) : (PickImage) -> Boolean {
    override fun invoke(p1: PickImage): Boolean {
        return activity.shouldDimMultiPickItem(p1)
    }
}
