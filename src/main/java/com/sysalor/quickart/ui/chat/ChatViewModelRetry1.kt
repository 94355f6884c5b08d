/*
 * Retries a failed generation: after the allowed and ready checks, it drops the failed messages,
 * refreshes, restores from sendMessage and opens the result.
 */
package com.sysalor.quickart.ui.chat

import androidx.fragment.app.FragmentActivity
import com.applovin.impl.Z2_2
import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig

internal suspend fun retryImageGeneration(
    viewModel: ChatViewModel,
    sendMessage: ChatMessage,
    usableHost: FragmentActivity,
    message: ChatMessage,
    sendId: Long,
) {
    if (!ChatViewModel.checkGenerationAllowed(
                viewModel,
                sendMessage,
                "聊天生图-重试2",
                usableHost,
            )
    ) {
        return
    }
    if (!ChatViewModel.isReadyToGenerate(viewModel)) {
        Z2_2.p(R.string.hp295, 0)
        return
    }
    g_2.g(AppConfig.context(), "a聊天生图_失败_重试")
    // Removes both the failed message and the entry with id sendId; a null message list is treated
    // as empty.
    viewModel.updateMessages(viewModel.messages.value.orEmpty().filterNot { it.id == message.id || it.id == sendId })
    viewModel.refresh()
    if (ChatViewModel.restoreFromMessage(viewModel, sendMessage) == ChatViewModel.RestoreResult.FAILED) return
    viewModel.openResult(usableHost)
}
