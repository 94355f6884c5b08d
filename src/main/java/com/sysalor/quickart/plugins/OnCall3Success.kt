/*
 * Each time it gets an Int, it reports success on the held ChannelResult through
 * PluginMessenger.sendSuccess.
 */
package com.sysalor.quickart.plugins

internal class OnCall3Success(private val result: ChannelResult) : (Int) -> Unit {
    override fun invoke(it: Int) {
        PluginMessenger.sendSuccess(result)
    }
}
