/*
 * Resolves a video URL to a local path on the IO dispatcher, then builds a share sheet with save,
 * TikTok, Instagram and Facebook options and shows it with that path as the cover. Membership
 * decides whether the save and preview callbacks start with a watermark, and all three of them
 * share one mutable flag.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity
import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import config.AppConfig as VipManager
import kotlin.jvm.internal.Ref

suspend fun NativeChatController.shareResultVideo(activity: Activity, url: String) {
    val path = withContext(Dispatchers.IO) {
        shareResultVideoPath(url)
    }
    // Stops without any message if the view detached while the path was resolving.
    if (!isViewAttached()) return

    // A null or empty path means resolution failed, so the failure toast is shown instead of the
    // sheet.
    if (path.isNullOrEmpty()) {
        Toast.makeText(host.view.context, R.string.hp142, Toast.LENGTH_SHORT).show()
        return
    }


    // The global flag counts as membership; a failed lookup counts as non-member
    val isMember = AppConfig.isVipFree || kotlin.runCatching { VipManager.getInstance().isVip }.getOrDefault(false)

    // Shared by reference with the option callbacks
    val hasWatermark = Ref.BooleanRef()
    // Non-members start with hasWatermark set to true.
    hasWatermark.element = !isMember

    val options = listOf(
        ShareOption(
            iconRes = R.drawable.btn_share_save,
            label = host.view.context.getString(R.string.p873),
            onClick = VideoShareOptions3(this, path, hasWatermark)
        ),
        ShareOption(R.drawable.btn_share_tt, "TikTok", VideoShareOptions4(this, activity, path)),

        ShareOption(R.drawable.btn_share_ins, "Instagram", VideoShareOptions5(this, activity, path)),
        ShareOption(R.drawable.btn_share_fb, "Facebook", VideoShareOptions6(this, activity, path))
    )

    showShareOptions(
        coverUrl = path,
        type = 1,
        saveOption = VideoShareOptions1(hasWatermark),
        previewOption = VideoShareOptions2(controller = this, hasWatermark = hasWatermark),
        options = options
    )
}
