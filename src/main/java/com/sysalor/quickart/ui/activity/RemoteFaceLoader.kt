package com.sysalor.quickart.ui.activity

/**
 * Suspends while the activity detects remote template faces in the given path's image.
 */
internal suspend fun ImagePickActivity.loadRemoteFaces(path: String): List<String> {
    return detectRemoteTemplateFaces(path)
}
