/*
 * Runs a suspending block, then delivers its result to a callback on the main dispatcher.
 */
package com.sysalor.quickart.plugins

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LaunchForResultAction(
    private val block: suspend () -> Any?,
    private val callback: (Any?) -> Unit,
) {
    suspend fun invoke() {
        runCatching {
            // Any failure in the block becomes an empty string, so the callback still fires.
            val data = runCatching { block() }.getOrDefault("")
            withContext(Dispatchers.Main) {
                LaunchForResultCallbackAction(data, callback).invoke()
            }
        }.onFailure {
            runCatching { callback("") }
        }
    }
}
