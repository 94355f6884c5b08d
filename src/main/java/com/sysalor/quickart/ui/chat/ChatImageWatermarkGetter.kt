package com.sysalor.quickart.ui.chat

import kotlin.jvm.internal.Ref

/** Watermark flag accessor: true when output should include watermark. */
internal class ChatImageWatermarkGetter constructor(
    private val addWatermark: Ref.BooleanRef
) : () -> Boolean {
    /**
     * The flag is read at call time, so later changes to the shared ref show up.
     */
    override fun invoke(): Boolean = addWatermark.element
}
