package com.sysalor.quickart.plugins

class WatermarkVideoExportCallback(
    private val callback: (Any?) -> Unit,
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        // Passes the path unchanged; exceptions from the callback are swallowed.
        runCatching { callback(filePath) }
    }
}
