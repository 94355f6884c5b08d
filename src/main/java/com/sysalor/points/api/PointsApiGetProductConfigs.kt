/*
 * Requests the product list for a product type and pay type, then returns the response unchanged.
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.getProductConfigs(productType: Int, payType: Int): String? {
    val result = EnjoyHttpHelper.post(
        "/googlePay/getProductList.html?osType=1",
        mutableMapOf(
            "productType" to productType.toString(),
            "payType" to payType.toString(),
        )
    )

    // Only a non-empty response goes to z_2.u, under the same key that getProductPointsConfigs
    // reads through z_2.n.
    if (!result.isNullOrEmpty()) {
        z_2.u("product_configs", result)
    }

    return result
}
