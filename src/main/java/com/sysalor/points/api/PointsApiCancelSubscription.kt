/*
 * Asks the server to cancel a subscription and returns the raw response, or null when no point id
 * can be found.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * user cancel subs
 */
internal suspend fun cancelSubscription(pointId: String, orderId: String, payType: Int, productId: String): String? = withContext(Dispatchers.IO) {
    var point = pointId
    // An empty pointId argument falls back to the stored id; if that is also null or empty, no
    // request is made.
    if (pointId.isEmpty()) {
        point = getPointId() ?: ""
    }
    if (point.isEmpty()) {
        return@withContext null
    }
    val formBodyMap = linkedMapOf("orderId" to orderId,
            "payType" to payType.toString(), "productId" to productId,
            "pointId" to point)

    EnjoyHttpHelper.request("/clientWebpay/cancelSubscription.html", formBodyMap)
}
