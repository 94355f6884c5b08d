/*
 * Builds a coroutine block that computes a flag from path and threshold, then runs the result
 * block on the main dispatcher.
 */
package com.sysalor.quickart.plugins

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private fun NsfwBridge.nsfwBlock(
    path: String,
    threshold: Float,
    result: n_2
): suspend CoroutineScope.() -> Unit = {
    val isNsfw = runCatching {
        // Any exception here yields false.
        com.facebook.appevents.g_2.p(path, threshold)
    }.getOrDefault(false)

    runCatching {
        withContext(Dispatchers.Main, nsfwResultBlock(isNsfw, result))
    }.onFailure {
        com.facebook.appevents.n_2.a(result)
    }
}
