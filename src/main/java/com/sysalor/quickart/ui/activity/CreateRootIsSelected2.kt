/*
 * Predicate over PickImage whose answer comes straight from the activity's
 * isMultiPickItemSelected.
 */
package com.sysalor.quickart.ui.activity

internal class CreateRootIsSelected2(private val activity: ImagePickActivity) : (PickImage) -> Boolean {
    override fun invoke(p1: PickImage): Boolean {
        return activity.isMultiPickItemSelected(p1)
    }
}
