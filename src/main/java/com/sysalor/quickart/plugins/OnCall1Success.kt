/*
 * Each time it gets a string, it reports success on the held ChannelResult through
 * PluginMessenger.sendSuccess.
 */
package com.sysalor.quickart.plugins

internal class OnCall1Success(private val result: ChannelResult) : (String) -> Unit {
    override fun invoke(it: String) {
        PluginMessenger.sendSuccess(result)
    }
}
