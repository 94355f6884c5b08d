/*
 * Turns the send button on or off from an emitted flag and swaps its icon to match.
 */
package com.sysalor.quickart.ui.chat

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class NativeChatControllerObserve3(private val controller: NativeChatController) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        controller.binding.sendButton.isEnabled = p1
        // Alpha stays at 1 in both states, so the disabled look comes only from the disabled
        // drawable.
        controller.binding.sendButton.alpha = 1f
        controller.binding.sendButton.setImageResource(
            if (p1) {
                R.drawable.ic_native_chat_send_genie
            } else {
                R.drawable.ic_native_chat_send_genie_disabled
            },
        )
    }
}
