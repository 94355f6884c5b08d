/*
 * Off callback that sets the shared video watermark flag to false.
 */
package com.sysalor.quickart.ui.chat

import kotlin.jvm.internal.Ref

internal class VideoWatermarkOff constructor(
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        addWatermark.element = false
    }
}
