/*
 * Resolves the video path on the IO dispatcher, then opens a one-item preview only if the
 * controller is still alive and the path is not blank.
 */
package com.sysalor.quickart.ui.studio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeStudioController.previewItemSuspend(item: NativeStudioStore.StudioItem, video: String) {
    val uri = withContext(Dispatchers.IO) { resolveVideoPath(video) }
    if (!isAlive() || uri.isNullOrBlank()) return
    openPreview(0, listOf(createMediaItem(item, uri, 1)))
}
