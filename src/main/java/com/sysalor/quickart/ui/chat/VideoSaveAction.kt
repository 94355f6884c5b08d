/*
 * Save option for a video result that follows the image save. It checks the view, passes an event
 * string to g_2.g and shows a reward ad to non-VIP users. Then it exports on the main dispatcher
 * with the watermark flag.
 */
package com.sysalor.quickart.ui.chat

import config.AppConfig
import config.AppConfig as GlobalFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Logs the download event and saves the video locally. */
internal class VideoSaveAction constructor(
    private val controller: NativeChatController,
    private val path: String,
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        if (!controller.isViewAlive()) return
        com.facebook.appevents.g_2.g(controller.nativeChatContext.view.context, "aAI视频_结果_下载")
        // The ad is shown in addition to the export, not in its place; the export still runs when
        // canSave allows.
        if (!GlobalFlags.vipUnlocked &&
            !runCatching { AppConfig.getInstance().isVip }.getOrDefault(false)
        ) {
            controller.showSaveRewardAd()
        }
        // Captured here so the coroutine uses the flag value from tap time.
        val element = addWatermark.element
        if (path.isNotBlank() && controller.canSave()) {
            CoroutineScope(Dispatchers.Main).launch {
                // The argument order differs from exportImage: the flag comes first, then the
                // path.
                controller.exportVideo(element, path)
            }
        }
    }
}
