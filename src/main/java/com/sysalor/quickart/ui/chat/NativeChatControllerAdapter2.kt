package com.sysalor.quickart.ui.chat

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope

import com.applovin.impl.Z2_2
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

import kotlinx.coroutines.launch

/**
 * Adapter callback that repeats a message: a reply is resolved back to the
 * message it answers, falling back to the tapped message itself, and
 * [ChatViewModel.repeat] is launched for it. While a worker task is running it
 * only shows a notice and resets the pending state.
 */
internal class NativeChatControllerAdapter2(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        if (!receiver.isAlive()) return
        val activity = receiver.lifecycleOwner as? FragmentActivity
        val viewModel = receiver.viewModel
        // Same running-task guard as the retry callback.
        if (WorkerLauncher.taskInfo?.get("state") == "running") {
            Z2_2.p(R.string.hp285, 0)
            viewModel.loading.value = true
            viewModel.clearPending()
            viewModel.refreshMessages()
            return
        }
        // Only a reply (fromType 1) with an id at or above the offset maps back, e.g. 9000042
        // becomes 42; any other message keeps its own id.
        val userMessageId = if (p0.fromType == 1 &&
            p0.id >= 9000000L
        ) {
            p0.id - 9000000L
        } else {
            p0.id
        }
        val byId = viewModel.messages.value?.firstOrNull { it.id == userMessageId }
        // Unlike retry, a missing source falls back to the tapped message, so repeat always runs.
        val source = byId ?: p0
        val act = ChatViewModel.ensureActivity(activity)
        viewModel.viewModelScope.launch {
            viewModel.repeat(source, act)
        }
    }
}
