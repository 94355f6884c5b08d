/*
 * Puts an uploadable image URI into one fixed slot, deletes the cached file it replaces, persists
 * the slot list, notifies listeners and refreshes state.
 */
package com.sysalor.quickart.ui.chat

internal suspend fun ChatViewModel.setFixedSlotImage(imageUri: String, slot: Int) {
    if (!isUploadable(imageUri)) {
        return
    }
    val arr = slots.value?.toMutableList() ?: mutableListOf()
    // An out-of-range slot is silently ignored.
    if (slot >= 0 && slot < arr.size) {
        val old = arr[slot]
        arr[slot] = imageUri
        if (old != imageUri && old != null) {
            deleteCachedFile(old)
        }
        if (slot == 0) {
            slot0Changed = true
        }
        updateSlots(arr, persist = true)
        notifySlot(slot, imageUri, false)
        refreshState()
    }
}
