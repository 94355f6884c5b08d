package com.sysalor.quickart.plugins

class VideoExportCallback(
    private val callback: (Any?) -> Unit,
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        // Callback exceptions are swallowed so they never reach whoever invokes this.
        runCatching { callback(filePath) }
    }
}
