/*
 * Resolves one video path on the IO dispatcher. If the controller is still active and the path is
 * non-blank, it passes a one-item share list of type 1, starting at index 0, to updateShareList;
 * otherwise it calls Z2_2.u with hp142.
 */
package com.sysalor.quickart.ui.studio

import com.applovin.impl.Z2_2
import com.sysalor.quickart.ui.studio.NativeStudioStore.StudioItem
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeStudioController.shareItemVideo(item: StudioItem, video: String) {
    val videoPath = withContext(Dispatchers.IO) {
        resolveVideoPath(video)
    }
    if (!isActive()) return
    if (videoPath.isNullOrBlank()) {
        Z2_2.u(activity, R.string.hp142, activity, 0)
        return
    }
    val mediaItem = buildList {
        add(createMediaItem(item, videoPath, 1))
    }
    updateShareList(0, mediaItem)
}
