/*
 * Posts the point ID with isActivityBuy "1" to the VIP list endpoint and returns the raw response.
 */
package com.sysalor.points.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.getPurchases(): String? {
    // Unlike the balance calls, a null point ID becomes an empty value, and the request is still
    // sent.
    val pointId = withContext(Dispatchers.IO) { getPointId("", "") } ?: ""

    return EnjoyHttpHelper.post(
        "/point/pay/getPointVipList.html?osType=1",
        mutableMapOf(
            "pointId" to pointId,
            "isActivityBuy" to "1",
        )
    )
}
