/*
 * Wraps an Int callback for payment success so that any exception it throws is caught and
 * discarded.
 */
package com.sysalor.quickart.plugins

internal class StartPaySuccess(
    private val messenger: PluginMessenger,
    private val callback: (Int) -> Unit,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        runCatching {
            callback(it)
        }
    }
}
