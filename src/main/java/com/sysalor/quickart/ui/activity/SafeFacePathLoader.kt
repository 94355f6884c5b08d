package com.sysalor.quickart.ui.activity

/**
 * Copies the given file into the picker cache; an empty string is returned if copying throws.
 */
internal suspend fun ImagePickActivity.loadSafeFacePath(path: String): String {
    return runCatching {
        copyFileToPickerCache(path)
    }.getOrDefault("")
}
