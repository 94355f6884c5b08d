/*
 * Turns an error callback into a PluginMessenger.sendError call on the held ChannelResult, passing
 * code, message and details through unchanged.
 */
package com.sysalor.quickart.plugins

internal class OnCall1Error(private val result: ChannelResult) : (String, String, Any?) -> Unit {
    override fun invoke(code: String, message: String, details: Any?) {
        PluginMessenger.sendError(
            result = result,
            code = code,
            message = message,
            details = details
        )
    }
}
