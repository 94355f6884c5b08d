package com.sysalor.quickart.ui.chat

import kotlin.jvm.internal.Ref

/** Requests watermark removal; the callback clears the watermark flag. */
internal class VideoWatermarkToggle constructor(
    private val controller: NativeChatController,
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    /**
     * The controller decides when, or whether, to run the clearing callback.
     */
    override fun invoke() {
        controller.requestRemoveWatermark(VideoWatermarkOff(addWatermark))
    }
}
