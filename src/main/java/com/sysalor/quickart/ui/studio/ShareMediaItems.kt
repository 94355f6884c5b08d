/*
 * Returns buildShareList's result for the item; shareImages calls it on the IO dispatcher.
 */
package com.sysalor.quickart.ui.studio

import com.sysalor.quickart.ui.studio.NativeStudioStore.StudioItem

internal suspend fun NativeStudioController.shareMediaItems(item: StudioItem): List<MediaItem> {
    return buildShareList(item)
}
