/*
 * Posts only the point id to the point VIP list endpoint, with no isWebPay flag, and returns the
 * raw reply.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun restoreSubscription(): String? {
    return withContext(Dispatchers.IO) {
        // A missing point id is sent as an empty string instead of skipping the request.
        val pointId = PointsApi.getPointId("", "") ?: ""

        val params = linkedMapOf(
            "pointId" to pointId
        )

        EnjoyHttpHelper.post("/point/pay/getPointVipList.html?osType=1", params)
    }
}
