/*
 * Save option for a chat image. It checks that the view is alive and passes an event string to
 * g_2.g. Non-VIP users are shown a reward ad. The image is then exported on the main dispatcher
 * with the watermark flag read at tap time.
 */
package com.sysalor.quickart.ui.chat

import config.AppConfig
import config.AppConfig as GlobalFlags
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/** Logs the download event and saves the chat-generated image locally. */
internal class ChatImageSaveAction constructor(
    private val controller: NativeChatController,
    private val path: String,
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        // Stops early once the chat view is gone, because the next line reads its context.
        if (!controller.isViewAlive()) return
        com.facebook.appevents.g_2.g(controller.nativeChatContext.view.context, "a聊天生图_结果_下载")
        // The user counts as non-VIP only when the global flag is false and isVip is not true; if
        // getInstance throws, the user also counts as non-VIP.
        if (!GlobalFlags.vipUnlocked &&
            !runCatching { AppConfig.getInstance().isVip }.getOrDefault(false)
        ) {
            controller.showSaveRewardAd()
        }
        // Read into a local so the launched export uses the value at tap time, not a later change
        // to the shared flag.
        val element = addWatermark.element
        // A blank path or a false canSave() skips the export, but the reward ad above may already
        // have been shown.
        if (path.isNotBlank() && controller.canSave()) {
            CoroutineScope(Dispatchers.Main).launch {
                controller.exportImage(path, element)
            }
        }
    }
}
