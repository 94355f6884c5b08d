/*
 * Click callback that shares only the first image in a message's picList by calling the suspend
 * shareSingleChatImage on the main dispatcher.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeChatControllerShareResultImage4(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val message: ChatMessage
) : Function0<Unit> {

    override fun invoke() {
        val imageUrl = message.picList.firstOrNull()
        // An empty picList makes the click do nothing.
        if (imageUrl != null) {
            CoroutineScope(Dispatchers.Main).launch {
                controller.shareSingleChatImage(activity, imageUrl)
            }
        }
    }

}
