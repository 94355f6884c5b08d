/*
 * Calls the callback with the data, discarding anything the callback throws.
 */
package com.sysalor.quickart.plugins

class LaunchForResultCallbackAction(
    private val data: Any?,
    private val callback: (Any?) -> Unit,
) {
    fun invoke() {
        runCatching { callback(data) }
    }
}
