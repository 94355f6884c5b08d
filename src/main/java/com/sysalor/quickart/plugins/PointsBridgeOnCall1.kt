/*
 * Callback that ignores its string argument, then casts the captured result and calls l().
 */
package com.sysalor.quickart.plugins

private class PointsBridgeOnCall1(
    private val result: ChannelResult,
) : (String) -> Unit {
    override fun invoke(it: String) {
        PluginRegistry.listeners
        // failures are swallowed
        runCatching {
            // If the cast fails, it throws before l() runs.
            result as com.facebook.applinks.b
            kotlin.reflect.x.l()
        }
    }
}
