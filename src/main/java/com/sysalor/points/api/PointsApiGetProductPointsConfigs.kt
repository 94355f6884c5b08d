/*
 * Fetches product configs on the IO dispatcher and returns them, or null if they end up empty.
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.getProductPointsConfigs(productType: Int, payType: Int): String? {
    val inner = withContext(Dispatchers.IO) { getProductConfigs(productType, payType) }
    // A null or empty fetch falls back to z_2.n("product_configs", "").
    val result = if (inner.isNullOrEmpty()) {
        z_2.n("product_configs", "")
    } else {
        inner
    }

    // If both the fetch and the fallback are empty, the result is null.
    return result.ifEmpty { null }
}
