/*
 * Suspending task that resolves a local file for a chat image URL on the IO dispatcher, then
 * builds and shows the share panel. All of the panel's callbacks share one BooleanRef watermark
 * flag: the getter reads it, the toggle's off callback clears it, and the save action reads it
 * when tapped. The panel receives the resolved path and four options: save first, then three app
 * shares.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity
import android.widget.Toast
import config.AppConfig
import config.AppConfig as GlobalFlags
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Resolves a local path for a chat-generated image, then shows the share options panel.
 */
internal class ShareSingleChatImageTask constructor(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val url: String
) {

    suspend fun run() {
        // Only path resolution runs on IO; run() resumes in the caller's context afterwards, so
        // the toast and view calls below run there.
        val path = withContext(Dispatchers.IO) {
            controller.shareSingleChatImagePath(url)
        }
        // The view may have gone during the IO wait, so return before touching its context.
        if (!controller.isViewAlive()) return

        // A null or empty path shows a short error toast and skips the panel entirely.
        if (path.isNullOrEmpty()) {
            Toast.makeText(
                controller.nativeChatContext.view.context,
                R.string.hp142,
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        val appCtx = controller.nativeChatContext.view.context
        com.facebook.appevents.g_2.g(appCtx, "a聊天生图_结果_分享")

        // Watermark is added unless the user is VIP
        val flag = Ref.BooleanRef().apply {
            // Starts true for a non-VIP user; a throwing getInstance also leaves it true, so the
            // watermark defaults on.
            element = !GlobalFlags.vipUnlocked &&
                !runCatching { AppConfig.getInstance().isVip }.getOrDefault(false)
        }

        val getter = ChatImageWatermarkGetter(flag)
        val toggle = ChatImageWatermarkToggle(controller, flag)
        // The save option's label comes from a string resource; the three share labels are fixed
        // text.
        val toast = controller.nativeChatContext.view.context.getString(R.string.p873)
        val save = ChatImageSaveAction(controller, path, flag)
        val row1 = listOf(
            ShareOption(R.drawable.btn_share_save, toast, save),
            ShareOption(R.drawable.btn_share_tt, "TikTok", ChatImageTikTokShare(controller, activity, path)),
            ShareOption(R.drawable.btn_share_ins, "Instagram", ChatImageInstagramShare(controller, activity, path)),
            ShareOption(R.drawable.btn_share_fb, "Facebook", ChatImageFacebookShare(controller, activity, path))
        )
        // If the off callback runs before save is tapped, save reads false and exports without the
        // watermark.
        controller.showShareOptionPanel(path, 0, getter, toggle, row1)
    }
}
