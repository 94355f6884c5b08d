/*
 * Fetches a face-swap theme item, turning any exception from loadRemoteItem into null.
 */
package com.sysalor.quickart.ui.create

internal suspend fun NativeCreateController.loadFaceSwapRemoteItem(
    packageId: String,
    themeId: String
): InspirationItem? {
    return runCatching {
        loadRemoteItem(packageId = packageId, itemId = themeId)
    }.getOrNull()
}
