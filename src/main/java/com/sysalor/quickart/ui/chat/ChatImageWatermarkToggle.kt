/*
 * Asks the controller to remove the watermark, passing an off callback that clears this shared
 * flag when run.
 */
package com.sysalor.quickart.ui.chat

import kotlin.jvm.internal.Ref

internal class ChatImageWatermarkToggle constructor(
    private val controller: NativeChatController,
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        controller.requestRemoveWatermark(ChatImageWatermarkOff(addWatermark))
    }
}
