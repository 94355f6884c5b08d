/*
 * Uploads one fixed slot's image on the IO dispatcher, then stores the result in
 * _fixedUploadedUrls and the slot status. It does this only if the slot still holds the same URI.
 * An exception becomes an empty URL, which marks the slot FAILED and calls Z2_2.p with a string
 * resource.
 */
package com.sysalor.quickart.ui.chat

import com.applovin.impl.Z2_2
import com.sysalor.quickart.ui.chat.ChatViewModel.SlotUploadStatus
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.uploadFixedSlotIfNeeded(
    slot: Int,
    imageUri: String
) {
    val uploadedUrl = withContext(Dispatchers.IO) {
        runCatching { uploadImageToServer(imageUri) }.getOrDefault("")
    }

    // 槽位内容已变化时忽略本次上传结果
    val currentList = _fixedSlotUrisLive.value?.toMutableList() ?: mutableListOf()
    if (currentList.getOrNull(slot) != imageUri) return

    if (uploadedUrl.isNotEmpty()) {
        val urls = _fixedUploadedUrls.toMutableList()
        // Pads with empty strings up to the slot count before writing. For example, 2 stored URLs
        // and 4 slots give 4 entries.
        while (urls.size < currentList.size) urls += ""
        urls[slot] = uploadedUrl
        _fixedUploadedUrls = urls
        setFixedSlotStatus(slot, SlotUploadStatus.SUCCESS)
        // Only slot 0 sets _firstSlotReady, and a failed upload leaves it unchanged.
        if (slot == 0) _firstSlotReady = true
    } else {
        val urls = _fixedUploadedUrls.toMutableList()
        while (urls.size < currentList.size) urls += ""
        urls[slot] = ""
        _fixedUploadedUrls = urls
        setFixedSlotStatus(slot, SlotUploadStatus.FAILED)
        Z2_2.p(R.string.hp488, 0)
    }
}
