/*
 * Builds the main-dispatcher coroutine block that passes result to a helper.
 */
package com.sysalor.quickart.plugins

import kotlinx.coroutines.CoroutineScope

private fun NsfwBridge.nsfwResultBlock(
    isNsfw: Boolean,
    result: n_2
): suspend CoroutineScope.() -> Unit = {
    com.facebook.appevents.n_2.a(result)
}
