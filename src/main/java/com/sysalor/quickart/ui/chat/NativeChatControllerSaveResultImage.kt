/*
 * Downloads a result image to a temporary path, copies it locally with a watermark unless the user
 * is VIP, saves it to storage and toasts the outcome. Each stage passes null on a blank result, so
 * the first stage that yields nothing ends in the failure toast.
 */
package com.sysalor.quickart.ui.chat

import config.AppConfig as UserManager
import android.widget.Toast
import com.sysalor.quickart.utils.AppUtils
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeChatController.saveResultImage(url: String) {
    val tmpPath: String? = withContext(Dispatchers.IO) { downloadImage(url) }
    val watermarked =
        if (tmpPath.isNullOrBlank()) null
        else {
            // VIP users get the result without a watermark.
            val isVip =
                if (AppConfig.isVip) true
                else
                    runCatching {
                            // An exception here counts as non-VIP, so the watermark is added.
                            UserManager.getInstance().isVip
                        }
                        .getOrDefault(false)
            copyToLocal(localPath = tmpPath, isAddWatermark = !isVip)
        }
    val savedPath =
        if (watermarked.isNullOrBlank()) null
        else
            withContext(Dispatchers.IO) {
                AppUtils.saveImageFile(binding.root.context, watermarked)
            }
    // Stop if the controller was detached during the suspensions.
    if (!isAdded) return
    if (savedPath.isNullOrEmpty()) {
        Toast.makeText(binding.root.context, R.string.hp142, Toast.LENGTH_SHORT).show()
    } else {
        // The event is logged only when the save succeeded.
        com.facebook.appevents.g_2.g(binding.root.context, "aAI视频_结果_下载")
        Toast.makeText(
                binding.root.context,
                "${binding.root.context.getString(R.string.p876)} $savedPath",
                Toast.LENGTH_SHORT,
            )
            .show()
    }
}
