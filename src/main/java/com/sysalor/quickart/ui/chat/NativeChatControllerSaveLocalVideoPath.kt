/*
 * Copies a video to a local file, optionally watermarked, then saves that copy with
 * AppUtils.saveImageFile on the IO dispatcher and toasts either the saved path or an error.
 */
package com.sysalor.quickart.ui.chat

import android.widget.Toast
import com.sysalor.quickart.utils.AppUtils
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeChatController.saveLocalVideoPath(isAddWatermark: Boolean, path: String) {
    val copied = runCatching { copyToLocal(path, isAddWatermark) }.getOrNull()
    // A blank copy result or any thrown exception skips the save and leaves saved null.
    val saved =
        if (copied.isNullOrBlank()) null else runCatching {
            withContext(Dispatchers.IO) { AppUtils.saveImageFile(binding.root.context, copied) }
        }.getOrNull()
    if (!isAdded) return
    if (!saved.isNullOrEmpty()) {
        Toast.makeText(
            binding.root.context,
            "${binding.root.context.getString(R.string.p876)} $saved",
            Toast.LENGTH_SHORT,
        ).show()
    } else {
        // The failure message depends on whether a watermark was requested.
        Toast.makeText(
            binding.root.context,
            if (isAddWatermark) R.string.hp462 else R.string.hp142,
            Toast.LENGTH_SHORT,
        ).show()
    }
}
