/*
 * No-argument action that calls refreshPoints on the activity it holds.
 */
package com.sysalor.quickart.ui.activity

private class RefreshPointsAction(
    private val activity: NativeMainActivity
) : () -> Unit {
    override fun invoke() = activity.refreshPoints()
}
