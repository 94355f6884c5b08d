/*
 * Wraps a string callback so that any exception it throws is caught and discarded.
 */
package com.sysalor.quickart.plugins

internal class ExportVideoCallback(
    private val bridge: VideoExportBridge,
    private val callback: (String) -> Unit,
) : (String) -> Unit {
    override fun invoke(it: String) {
        runCatching {
            callback(it)
        }
    }
}
