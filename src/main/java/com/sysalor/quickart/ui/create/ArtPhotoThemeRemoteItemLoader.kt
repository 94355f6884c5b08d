/*
 * Fetches the remote inspiration item for one theme id, returning null when the call throws.
 */
package com.sysalor.quickart.ui.create

internal class ArtPhotoThemeRemoteItemLoader(
    private val controller: NativeCreateController,
    private val themeId: String,
) {
    suspend operator fun invoke(): InspirationItem? =
        runCatching { controller.loadRemoteItem(themeId) }.getOrNull()
}
