package com.sysalor.quickart.ui.activity

/**
 * Builds a callback that runs the activity's top points refresh on the UI thread.
 */
internal fun pointsUpdateListener(activity: ImagePickActivity): () -> Unit {
    return {
        activity.runOnUiThread {
            activity.refreshTopPoints()
        }
    }
}
