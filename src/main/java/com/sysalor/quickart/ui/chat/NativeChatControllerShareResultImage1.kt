/*
 * Click callback that shares a chat message's attachment URL as a result video by launching the
 * suspend shareResultVideo on the main dispatcher.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeChatControllerShareResultImage1(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val message: ChatMessage
) : Function0<Unit> {

    override fun invoke() {
        val url = message.attachmentContentUrl
        // A null or blank URL makes the click do nothing.
        if (!url.isNullOrBlank()) {
            CoroutineScope(Dispatchers.Main).launch {
                controller.shareResultVideo(activity, url)
            }
        }
    }

}
