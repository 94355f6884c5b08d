/*
 * Suspending call that passes the resolved template image to the activity's
 * prepareFaceSwapTemplateImage.
 */
package com.sysalor.quickart.ui.activity

internal suspend fun resolveLocalTemplateImage(activity: ImagePickActivity, resolvedTemplateImage: String): String {
    return activity.prepareFaceSwapTemplateImage(resolvedTemplateImage)
}
