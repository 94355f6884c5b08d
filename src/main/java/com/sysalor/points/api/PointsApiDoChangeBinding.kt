/*
 * Uploads purchase history data for an account change and returns the raw response, or null
 * without a point id. A retCode of 1 passes the key is_do_change_binding_02 to z_2.t. While z_2.o
 * reports that key as true, later calls make no request and return {"retCode":300}, built with
 * Gson, instead.
 */
package com.sysalor.points.api

import androidx.work.z_2
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 更换账号
 */
internal suspend fun doChangeBinding(purchaseHistoryData: String): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId() ?: return@withContext null

    //如果接口已经返回成功，就不再继续走接口流程
    if (z_2.o("is_do_change_binding_02")) {
        return@withContext Gson().toJson(linkedMapOf("retCode" to 300))
    }

    val formBodyMap = linkedMapOf("pointId" to pointId, "purchaseHistoryData" to purchaseHistoryData)
    EnjoyHttpHelper.request("/point/user/doNewUserPurchaseData.htm?osType=1", formBodyMap).apply {
        try {
            val jsonObject = JSONObject(this ?: "")
            if (jsonObject.has("retCode")) {
                when (jsonObject.getInt("retCode")) {
                    1 ->
                        z_2.t("is_do_change_binding_02")
                    2 -> {
                        // 无效的Point ID
                        z_2.u("point_id", "")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
