/*
 * Requests the web-pay product list for a product type, with no osType query, and returns the
 * response unchanged.
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getWebProductConfigs(productType: Int): String? {
    val result = EnjoyHttpHelper.post(
        "/clientWebpay/getProductList.html",
        mutableMapOf(
            "productType" to productType.toString(),
        )
    )

    // Only a non-empty response is handed to z_2.u, under "web_product_configs".
    if (!result.isNullOrEmpty()) {
        z_2.u("web_product_configs", result)
    }

    return result
}
