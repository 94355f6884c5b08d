/*
 * Returns web product configs, preferring what z_2.n gives for "web_product_configs".
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.getWebProductPointsConfigs(productType: Int): String? {
    val cache =
        z_2.n("web_product_configs", "")
    // A non-empty value is returned at once while a child coroutine in the receiver scope requests
    // fresh data. Otherwise the caller waits for the request, and its result, possibly null, is
    // returned with no fallback.
    return if (!cache.isNullOrEmpty()) {
        // Return the cached configs and refresh them in the background
        launch {
            getWebProductPointsConfigsInner(productType)
        }

        cache
    } else {
        withContext(Dispatchers.IO) {
            getWebProductConfigs(productType)
        }
    }
}
