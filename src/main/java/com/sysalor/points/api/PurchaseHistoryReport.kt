/*
 * Reports purchase history on the IO dispatcher. It needs a point id and consults the
 * purchase_history_report_new key before posting. It passes that same key on only after a reply
 * whose retCode is 1. It returns null without a point id and Unit otherwise.
 */
package com.sysalor.points.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun purchaseHistoryReport(
    userPseudoId: String,
    purchaseHistoryData: String
): Unit? {
    return withContext(Dispatchers.IO) {
        val pointId = PointsApi.getPointId("", "") ?: return@withContext null
        if (androidx.work.z_2.o("purchase_history_report_new")) {
            // 已经上报过了，不需要重复上报
            return@withContext Unit
        }

        val params = linkedMapOf(
            "pointId" to pointId,
            "userPseudoId" to userPseudoId,
            "purchaseHistoryData" to purchaseHistoryData
        )

        val ret = EnjoyHttpHelper.post("/googlePay/purchaseHistoryRecordReport.html?osType=1", params) ?: ""

        // A null reply becomes an empty string, which JSONObject rejects; that error and a
        // non-integer retCode are both caught, so the key is not passed on.
        try {
            val jobj = JSONObject(ret)
            if (jobj.has("retCode") && jobj.getInt("retCode") == 1) {
                androidx.work.z_2.t("purchase_history_report_new")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Unit
    }
}
