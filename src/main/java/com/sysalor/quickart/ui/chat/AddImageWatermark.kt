/*
 * Runs an image through WatermarkProcessor and keeps the original path whenever the processor
 * returns a blank result.
 */
package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.plugins.WatermarkProcessor

internal fun addImageWatermark(path: String, addWatermark: Boolean): String {
    val watermarked = WatermarkProcessor.addWatermark(path, null, addWatermark)
    // 水印处理返回空时退回原图路径。
    return if (watermarked.isBlank()) path else watermarked
}
