/*
 * Uploads an image on the IO dispatcher, then uses findSlotIndex with the index and URI to match
 * the result to a selected slot, a fixed source slot, or both. A non-empty URL stores the URL and
 * marks the matched slots SUCCESS. An empty URL, from a failure or an exception, blanks them,
 * marks them FAILED and calls Z2_2.p.
 */
package com.sysalor.quickart.ui.chat

import com.applovin.impl.Z2_2
import com.sysalor.quickart.ui.chat.ChatViewModel.SlotUploadStatus
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.uploadSelectedImageIfNeeded(
    index: Int,
    imageUri: String
) {
    val uploadedUrl = withContext(Dispatchers.IO) {
        runCatching { uploadImageToServer(imageUri) }.getOrDefault("")
    }

    val selectedList = _selectedSlotUrisLive.value?.toMutableList() ?: mutableListOf()
    // Both lookups take the same index and URI, so one upload can update a selected slot and a
    // fixed slot together.
    val selectedSlot = findSlotIndex(selectedList, index, imageUri)
    val fixedSlot = findSlotIndex(fixedSlotUris, index, imageUri)
    if (selectedSlot == null && fixedSlot == null) {
        // Retries the lookup against the live selected list. The return below keeps this path out
        // of the main branch, and if this lookup also finds nothing, the result is dropped.
        val fallbackSlot = findSlotIndex(_selectedSlotUrisLive.value.orEmpty(), index, imageUri)
        if (fallbackSlot != null) {
            if (uploadedUrl.isNotEmpty()) {
                val urls = _selectedUploadedUrls.toMutableList()
                // Pads with empty strings up to the live list size before writing. For example, 1
                // URL and 3 slots give 3 entries.
                while (urls.size < (_selectedSlotUrisLive.value?.size ?: 0)) urls += ""
                urls[fallbackSlot] = uploadedUrl
                _selectedUploadedUrls = urls
                setSelectedSlotStatus(fallbackSlot, SlotUploadStatus.SUCCESS)
            } else {
                val urls = _selectedUploadedUrls.toMutableList()
                while (urls.size < (_selectedSlotUrisLive.value?.size ?: 0)) urls += ""
                urls[fallbackSlot] = ""
                _selectedUploadedUrls = urls
                setSelectedSlotStatus(fallbackSlot, SlotUploadStatus.FAILED)
                Z2_2.p(R.string.hp488, 0)
            }
        }
        return
    }

    if (uploadedUrl.isNotEmpty()) {
        // 已选列表中的槽位：成功
        if (selectedSlot != null) {
            val urls = _selectedUploadedUrls.toMutableList()
            while (urls.size < selectedList.size) urls += ""
            urls[selectedSlot] = uploadedUrl
            _selectedUploadedUrls = urls
            setSelectedSlotStatus(selectedSlot, SlotUploadStatus.SUCCESS)
        }

        // 源数据（fixed）里的槽位：同步成功状态与 URL
        if (fixedSlot != null) {
            // Fixed source lists are padded to the size of fixedSlotUris and assigned directly.
            // Statuses go straight into _fixedSlotStatuses instead of through a setter.
            val fixedUrlList = _fixedSlotUploadedUrls.toMutableList()
            while (fixedUrlList.size < fixedSlotUris.size) fixedUrlList += ""
            fixedUrlList[fixedSlot] = uploadedUrl
            _fixedSlotUploadedUrls = fixedUrlList

            val fixedStatusList = _fixedSlotStatuses.toMutableList()
            // Padded entries are PENDING, so only fixedSlot receives a result status here.
            while (fixedStatusList.size < fixedSlotUris.size) fixedStatusList += SlotUploadStatus.PENDING
            fixedStatusList[fixedSlot] = SlotUploadStatus.SUCCESS
            _fixedSlotStatuses = fixedStatusList
        }
    } else {
        if (selectedSlot != null) {
            val urls = _selectedUploadedUrls.toMutableList()
            while (urls.size < selectedList.size) urls += ""
            urls[selectedSlot] = ""
            _selectedUploadedUrls = urls
            setSelectedSlotStatus(selectedSlot, SlotUploadStatus.FAILED)
        }

        if (fixedSlot != null) {
            val fixedUrlList = _fixedSlotUploadedUrls.toMutableList()
            while (fixedUrlList.size < fixedSlotUris.size) fixedUrlList += ""
            fixedUrlList[fixedSlot] = ""
            _fixedSlotUploadedUrls = fixedUrlList

            val fixedStatusList = _fixedSlotStatuses.toMutableList()
            while (fixedStatusList.size < fixedSlotUris.size) fixedStatusList += SlotUploadStatus.PENDING
            fixedStatusList[fixedSlot] = SlotUploadStatus.FAILED
            _fixedSlotStatuses = fixedStatusList
        }
        // Called once, even when both a selected slot and a fixed slot failed.
        Z2_2.p(R.string.hp488, 0)
    }
}
