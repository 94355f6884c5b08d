/*
 * Predicate over PickImage that returns whatever the activity's isMultiPickItemSelected reports.
 */
package com.sysalor.quickart.ui.activity

internal class CreateRootIsSelected5(private val activity: ImagePickActivity) : (PickImage) -> Boolean {
    override fun invoke(p1: PickImage): Boolean {
        return activity.isMultiPickItemSelected(p1)
    }
}
