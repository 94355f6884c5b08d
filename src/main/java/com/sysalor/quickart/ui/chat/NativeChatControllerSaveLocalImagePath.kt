/*
 * Saves a local image on the IO dispatcher, optionally watermarked, then shows a success or
 * failure toast.
 */
package com.sysalor.quickart.ui.chat

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeChatController.saveLocalImagePath(path: String, isAddWatermark: Boolean) {
    // Any exception from the save becomes null, so it ends in the failure toast.
    val savedPath = runCatching {
        withContext(Dispatchers.IO) {
            saveLocalImage(path, this@saveLocalImagePath, isAddWatermark)
        }
    }.getOrNull()
    // Skip the toast if the controller was detached while the save suspended.
    if (!isAdded) return
    if (!savedPath.isNullOrEmpty()) {
        Toast.makeText(binding.root.context, R.string.p876, Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(binding.root.context, R.string.native_share_save_failed, Toast.LENGTH_SHORT).show()
    }
}
