/*
 * Fetches a package theme item by package and theme id, yielding null if loadRemoteItem throws.
 */
package com.sysalor.quickart.ui.create

internal suspend fun NativeCreateController.loadPackageThemeRemoteItem(
    packageId: String,
    themeId: String
): InspirationItem? {
    return runCatching {
        loadRemoteItem(
            packageId = packageId,
            itemId = themeId
        )
    }.getOrNull()
}
