/*
 * Asks the server for an auto-pay purchase result by product id and purchase token on the IO
 * dispatcher, and returns the raw reply, or null when there is no point id.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun queryAutoPayPurchaseResult(productId: String, purchaseToken: String): String? {
    return withContext(Dispatchers.IO) {
        val pointId = PointsApi.getPointId("", "") ?: return@withContext null

        val params = linkedMapOf(
            "pointId" to pointId,
            "productId" to productId,
            "purchaseToken" to purchaseToken
        )

        val ret = EnjoyHttpHelper.post("/googlePay/queryAutoPayPurchaseResult.html?osType=1", params)
        // The reply given to validation may be null.
        ResponseValidator.validate(ret)

        ret
    }
}
