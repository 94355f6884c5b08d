/*
 * Logs an analytics event for the save tap, then runs the save as a coroutine on the main
 * dispatcher in a new scope that no lifecycle owns.
 */
package com.sysalor.quickart.ui.chat

import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Adapter callback: per-bubble save button. A video result is saved from its
 * attachment URL, otherwise the picture list is saved; both only after the
 * permission check passes.
 */
internal class NativeChatControllerAdapter7(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        if (!receiver.isAlive()) return
        val isVideo = p0.attachmentType == "video"
        val binding = receiver.binding
        if (isVideo) {
            g_2.g(binding.root.context, "aAI\u89c6\u9891_\u7ed3\u679c_\u4fdd\u5b58")
            // Video saving also calls prepareSave after the permission check; a blank attachment
            // URL stops there without saving.
            if (!receiver.checkPermission()) return
            receiver.prepareSave()
            val url = p0.attachmentContentUrl
            if (url.isNotBlank()) {
                CoroutineScope(Dispatchers.Main).launch {
                    receiver.saveVideoResult(url)
                }
            }
        } else {
            val pics = p0.picList
            // An empty picture list returns before any event is logged.
            if (pics.isEmpty()) return
            g_2.g(binding.root.context, "a\u804a\u5929\u751f\u56fe_\u7ed3\u679c_\u4e0b\u8f7d")
            // Two or more pictures log an extra event on top of the single one.
            if (pics.size > 1) {
                g_2.g(binding.root.context, "a\u804a\u5929\u751f\u56fe_\u7ed3\u679c_\u4e0b\u8f7d\u591a\u4e2a")
            }
            // Permission is checked after logging, so a denied save still records the tap events.
            if (!receiver.checkPermission()) return
            CoroutineScope(Dispatchers.Main).launch {
                receiver.saveResultPictures(pics)
            }
        }
    }
}
