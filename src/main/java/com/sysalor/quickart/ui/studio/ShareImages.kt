/*
 * Resolves image paths on the IO dispatcher, logs an event chosen by item type, then builds the
 * share list and passes it with a start index to updateShareList. After each IO step it stops if
 * isActive() is false.
 */
package com.sysalor.quickart.ui.studio

import com.applovin.impl.Z2_2
import com.sysalor.quickart.ui.studio.NativeStudioStore.StudioItem
import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeStudioController.shareImages(item: StudioItem, images: List<String>) {
    val imagePaths = withContext(Dispatchers.IO) {
        resolveImagePaths(images)
    }
    if (!isActive()) return
    if (imagePaths.isEmpty()) {
        Z2_2.u(activity, R.string.hp142, activity, 0)
        return
    }

    if (item.type == 3) {
        val eventName = when {
            isImageEdit(item) -> "aAI融图_结果_生成图片"
            isComicPortrait(item) -> "aAI漫画真人_结果_生成图片"
            else -> "aAI绘图_结果_生成图片"
        }
        g_2.g(activity, eventName)
    } else if (item.type == 4) {
        g_2.g(activity, "aAI换脸_结果_生成图片")
    } else if (item.type == 6) {
        g_2.g(activity, "aAI文生图_结果_分享")
    }

    val mediaItems = withContext(Dispatchers.IO) {
        shareMediaItems(item)
    }
    if (!isActive()) return
    // If item's id is not found in mediaItems, the list opens at index 0.
    val index = mediaItems.indexOfFirst { it.id == item.id }.takeIf { it >= 0 } ?: 0
    // With no media items, a single entry of type 0 is built from the first resolved path.
    // imagePaths cannot be empty here because of the earlier check.
    val displayItems = if (mediaItems.isEmpty()) {
        buildList {
            add(createMediaItem(item, imagePaths.first(), 0))
        }
    } else {
        mediaItems
    }
    updateShareList(index, displayItems)
}
