package com.sysalor.quickart.ui.activity

/**
 * Returns the activity's debug info text for the local template image path.
 */
internal fun ImagePickActivity.loadTemplateDebug(localTemplateImage: String): String {
    return imageDebugInfo(localTemplateImage)
}
