/*
 * Chooses the resolver by item type: 1 uses shareVideoPath, any other type uses shareImagePath.
 */
package com.sysalor.quickart.ui.studio

internal suspend fun NativeStudioController.studioMediaPath(item: MediaItem): String? {
    return if (item.type == 1) shareVideoPath(item.path) else shareImagePath(item.path)
}
