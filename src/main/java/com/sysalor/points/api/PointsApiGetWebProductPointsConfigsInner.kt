/*
 * Runs getWebProductConfigs on the IO dispatcher and returns its result.
 * getWebProductPointsConfigs launches it as the background refresh.
 */
package com.sysalor.points.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.getWebProductPointsConfigsInner(productType: Int): String? {
    return withContext(Dispatchers.IO) {
        getWebProductConfigs(productType)
    }
}
