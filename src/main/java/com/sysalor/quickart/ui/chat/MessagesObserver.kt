/*
 * Observes the chat message list and copies it into the controller's adapter, then switches
 * between the list and the empty view, the background, slot visibility and the footer. It keeps a
 * key for the first message in controller.lastMessageKey, so that a change to the top message
 * makes the list scroll smoothly back to position 0. Slots and the footer are refreshed from the
 * view model's current messages, not from the list this observer was given.
 */
package com.sysalor.quickart.ui.chat

import android.view.View
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class MessagesObserver(
    private val controller: NativeChatController
) : (List<ChatMessage>) -> Unit {
    override fun invoke(p1: List<ChatMessage>) {
        // The key joins id, status and attachment URL, for example "12:201:url", so a new status
        // or attachment on the top message counts as a change; no scroll happens while the
        // previous key is null.
        val tip = p1.firstOrNull()?.let { p -> "${p.id}:${p.msgStatus}:${p.attachmentContentUrl}" }
        // 首条消息变化时滚回顶部
        val shouldPop = tip != null && controller.lastMessageKey != null && tip != controller.lastMessageKey
        controller.lastMessageKey = tip
        val adapter = controller.adapter
        adapter.items.clear()
        adapter.items.addAll(p1)
        adapter.notifyDataSetChanged()
        // The scroll is posted so that it runs after the adapter refresh above has been handled.
        if (shouldPop) controller.binding.messageList.post { scrollToTop(controller) }
        val hasMessage = p1.isNotEmpty()
        controller.binding.messageList.visibility = if (hasMessage) View.VISIBLE else View.GONE
        controller.binding.emptyContainer.visibility =
            if (hasMessage) View.GONE else View.VISIBLE
        val backgroundRes = if (hasMessage) R.drawable.bg_chat_chated else R.drawable.bg_chat_normal
        // The cached currentBackground avoids setting the same drawable again on every emission.
        if (controller.currentBackground != backgroundRes) {
            controller.currentBackground = backgroundRes
            controller.binding.chatBackground.setImageResource(backgroundRes)
        }
        if (!hasMessage) {
            NativeChatController.setSlotsVisible(controller, false)
        }
        controller.binding.btnNewChat.visibility = View.GONE
        val msgs = controller.viewModel.messages.value ?: emptyList()
        controller.updateSlots(msgs, controller.viewModel.slotInfo.value)
        NativeChatController.updateFooter(controller, controller.viewModel.messages.value ?: emptyList())
    }

    private companion object {
        fun scrollToTop(controller: NativeChatController) {
            controller.binding.messageList.smoothScrollToPosition(0)
        }
    }
}
