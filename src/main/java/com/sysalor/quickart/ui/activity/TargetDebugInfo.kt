/*
 * Builds debug text by passing the activity's selectedFacePath to its imageDebugInfo.
 */
package com.sysalor.quickart.ui.activity

internal fun targetDebugInfo(activity: ImagePickActivity): String {
    return activity.imageDebugInfo(activity.selectedFacePath)
}
