/*
 * Function object that passes the given string to the activity's removeMultiPickSelection.
 */
package com.sysalor.quickart.ui.activity

internal class CreateMultiPickBottomBarRemoveSelection(private val activity: ImagePickActivity) : (String) -> Unit {
    override fun invoke(p1: String) {
        activity.removeMultiPickSelection(p1)
    }
}
