/*
 * Off callback that sets the shared watermark flag to false, for every holder of it.
 */
package com.sysalor.quickart.ui.chat

import kotlin.jvm.internal.Ref

internal class ChatImageWatermarkOff constructor(
    private val addWatermark: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        addWatermark.element = false
    }
}
