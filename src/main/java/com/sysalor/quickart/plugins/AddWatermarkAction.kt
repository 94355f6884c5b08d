/*
 * Passes the file path, source path and watermark flag unchanged to the video export bridge.
 */
package com.sysalor.quickart.plugins

class AddWatermarkAction(
    private val filePath: String,
    private val sourcePath: String,
    private val isAddWatermark: Boolean,
) {
    fun invoke() = VideoExportBridge.addWatermark(filePath, sourcePath, isAddWatermark)
}
