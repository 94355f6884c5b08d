/*
 * Wraps a string callback for the watermarked export so that any exception it throws is caught and
 * discarded.
 */
package com.sysalor.quickart.plugins

internal class ExportWatermarkedVideoCallback(
    private val bridge: VideoExportBridge,
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        runCatching {
            callback(it)
        }
    }
}
