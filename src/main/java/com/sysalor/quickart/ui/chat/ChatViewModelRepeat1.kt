/*
 * Re-runs generation from an earlier message: it stops if checkGenerationAllowed or
 * isReadyToGenerate fails, logs an event picked by the message's route mode, then restores the
 * view model from the message and opens the result.
 */
package com.sysalor.quickart.ui.chat

import androidx.fragment.app.FragmentActivity
import com.applovin.impl.Z2_2
import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig

internal suspend fun repeatImageGeneration(
    viewModel: ChatViewModel,
    sourceMessage: ChatMessage,
    usableHost: FragmentActivity,
) {
    if (!ChatViewModel.checkGenerationAllowed(
                viewModel,
                sourceMessage,
                "聊天生图-重试",
                usableHost,
            )
    ) {
        return
    }
    if (!ChatViewModel.isReadyToGenerate(viewModel)) {
        Z2_2.p(R.string.hp295, 0)
        return
    }
    // valueOf throws for a name matching no constant, so an unknown or malformed routeMode falls
    // back to CHAT_IMAGE.
    val source = runCatching {
        ChatViewModel.RouteMode.valueOf(sourceMessage.routeMode)
    }.getOrDefault(ChatViewModel.RouteMode.CHAT_IMAGE)
    g_2.g(
        AppConfig.context(),
        if (source == ChatViewModel.RouteMode.CHAT_IMAGE) "a聊天生图_结果_重绘" else "aAI视频_结果_重绘",
    )
    if (ChatViewModel.restoreFromMessage(viewModel, sourceMessage) == ChatViewModel.RestoreResult.FAILED) return
    viewModel.openResult(usableHost)
}
