/*
 * Refreshes points on the UI thread: each invocation posts activity.refreshPoints() through
 * runOnUiThread, so it can be triggered from any thread.
 */
package com.sysalor.quickart.ui.activity

internal class PointsUpdateListener(private val activity: NativeMainActivity) : () -> Unit {
    override fun invoke() {
        activity.runOnUiThread { dispatchRefreshPoints(activity) }
    }

    companion object {
        /**
         * Exposed as a static method so Java callers need no companion reference.
         */
        @JvmStatic
        fun dispatchRefreshPoints(activity: NativeMainActivity) {
            runMethod(activity)
        }

        private fun runMethod(activity: NativeMainActivity) {
            activity.refreshPoints()
        }
    }
}
