/*
 * Reports an auto-pay purchase on the IO dispatcher and does nothing when getPointId returns null.
 * The reply goes through PointsApi.checkResponse, and the request's result is returned (null
 * without a point id).
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reports an auto-pay purchase to the server.
 */
internal suspend fun autoPayPurchaseTrigger(productId: String, productType: Int, purchaseToken: String, purchaseTime: Long?, orderId: String) = withContext(Dispatchers.IO) {
    getPointId()?.let {
        val formBodyMap = linkedMapOf("pointId" to it, "productId" to productId, "productType" to productType.toString(),
                "purchaseToken" to purchaseToken).apply {
            // Optional fields are added only when present, so a null time or an empty order id
            // leaves the key out of the form body.
            purchaseTime?.let { time -> this["purchaseTime"] = time.toString() }
            if (orderId.isNotEmpty()) {
                this["orderId"] = orderId
            }
        }
        EnjoyHttpHelper.request(
            "/googlePay/autoPayPurchaseTrigger.html?osType=1",
            formBodyMap
        ).apply {
            PointsApi.checkResponse(this)
        }
    }
}
