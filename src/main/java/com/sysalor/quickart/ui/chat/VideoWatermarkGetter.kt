package com.sysalor.quickart.ui.chat

import kotlin.jvm.internal.Ref

/** Watermark flag accessor for video output (true when watermark should be applied). */
internal class VideoWatermarkGetter constructor(
    private val addWatermark: Ref.BooleanRef
) : () -> Boolean {
    /**
     * Read at call time, so a clear made through VideoWatermarkOff shows here.
     */
    override fun invoke(): Boolean = addWatermark.element
}
