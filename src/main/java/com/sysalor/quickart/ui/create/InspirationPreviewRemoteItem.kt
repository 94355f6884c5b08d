/*
 * Fetches an inspiration-preview item, returning null when loadRemoteItem throws.
 */
package com.sysalor.quickart.ui.create

internal suspend fun NativeCreateController.loadInspirationPreviewRemoteItem(
    packageId: String,
    themeId: String
): InspirationItem? {
    return runCatching { loadRemoteItem(packageId, themeId) }.getOrNull()
}
