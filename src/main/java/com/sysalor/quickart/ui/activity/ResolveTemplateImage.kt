/*
 * Suspending call that resolves a template image for a theme id through the activity.
 */
package com.sysalor.quickart.ui.activity

internal suspend fun resolveTemplateImage(
    activity: ImagePickActivity,
    templateImage: String,
    themeId: String
): String {
    return activity.resolveFaceSwapTemplateImage(templateImage, themeId)
}
