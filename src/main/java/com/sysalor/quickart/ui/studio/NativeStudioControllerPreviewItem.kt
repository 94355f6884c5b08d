package com.sysalor.quickart.ui.studio

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun NativeStudioController.previewItemSuspend(item: NativeStudioStore.StudioItem, video: String) {
    val uri = withContext(Dispatchers.IO) { resolveVideoPath(video) }
    // The controller may have died during the IO lookup, and a blank path delivers nothing.
    if (!isAlive() || uri.isNullOrBlank()) return
    deliver(0, listOf(buildItem(item, uri, 1)))
}
