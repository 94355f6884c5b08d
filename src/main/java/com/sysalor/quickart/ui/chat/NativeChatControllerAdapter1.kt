package com.sysalor.quickart.ui.chat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.applovin.impl.Z2_2
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

import kotlinx.coroutines.launch

/**
 * Adapter callback that retries a failed reply: looks up the message it answers
 * and relaunches it. While a worker task is running it only shows a notice and
 * resets the pending state. Does nothing when the source message is gone.
 */
internal class NativeChatControllerAdapter1(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        if (!receiver.isAlive()) return
        val activity = receiver.lifecycleOwner as? FragmentActivity
        val viewModel = receiver.viewModel
        // A running worker task blocks the retry; the pending state is reset and the list reloaded
        // instead.
        if (WorkerLauncher.taskInfo?.get("state") == "running") {
            Z2_2.p(R.string.hp285, 0)
            viewModel.loading.value = true
            viewModel.clearPending()
            viewModel.refreshMessages()
            return
        }
        // the answered message's id is the reply id minus this offset
        val userMessageId = p0.id - 9000000L
        // A null message list is treated the same as a missing source message.
        val byId = viewModel.messages.value?.firstOrNull { it.id == userMessageId }
        val source = byId ?: return
        val act = ChatViewModel.ensureActivity(activity)
        // retry runs in viewModelScope, so it is cancelled when the view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.retry(source, act, p0, userMessageId)
        }
    }
}
