/*
 * Fetches the product points configs and passes the string to callback, with "" if the request
 * throws or returns null.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal class ProductPointsConfigsTask(
    private val callback: (String) -> Unit,
) {

    suspend fun execute() {
        val result = runCatching { PointsApi.getProductPointsConfigs().orEmpty() }.getOrDefault("")
        runCatching { callback.invoke(result) }
    }
}
