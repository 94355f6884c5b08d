/*
 * Posts the point id, plus purchaseToken and productId when non-empty, to the auto-subscription
 * buyout threshold endpoint, passes the raw response to ApiLogger.logResult and returns it
 * unchanged.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 获取自动订阅买断阈值
 * @param purchaseToken 为空时不传
 * @param productId 为空时不传
 */
suspend fun getAutoPayPurchaseThreshold(
    purchaseToken: String,
    productId: String,
): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId("", "") ?: return@withContext null
    val params = mutableMapOf("pointId" to pointId)
    // An empty string leaves the key out rather than sending it blank.
    if (purchaseToken.isNotEmpty()) {
        params["purchaseToken"] = purchaseToken
    }
    if (productId.isNotEmpty()) {
        params["productId"] = productId
    }
    val result = EnjoyHttpHelper.post("/googlePay/getAutoPayPurchaseThreshold.html?osType=1", params)
    ApiLogger.logResult(result)
    result
}
