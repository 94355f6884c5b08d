/*
 * Posts the point id with isWebPay set to 1 to the point VIP list endpoint on the IO dispatcher,
 * and returns the raw reply, or null when there is no point id.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getWebPurchases(): String? {
    return withContext(Dispatchers.IO) {
        val pointId = PointsApi.getPointId("", "") ?: return@withContext null

        val params = linkedMapOf(
            "pointId" to pointId,
            "isWebPay" to "1"
        )

        EnjoyHttpHelper.post("/point/pay/getPointVipList.html?osType=1", params)
    }
}
