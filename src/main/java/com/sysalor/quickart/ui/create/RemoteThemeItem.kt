/*
 * Calls the controller's theme fetch and turns any thrown exception into a null result.
 */
package com.sysalor.quickart.ui.create

internal suspend fun fetchRemoteItem(
    controller: NativeCreateController,
    packageId: String,
    themeId: String,
): InspirationItem? {
    return runCatching { controller.fetchThemeItem(packageId, themeId) }.getOrNull()
}
