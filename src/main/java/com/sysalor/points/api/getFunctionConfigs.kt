/*
 * Fetches the point consumption configuration for the current point id and returns the raw
 * response, saving it under function_configs on retCode 1 so getFunctionPointsConfigs can fall
 * back to it; retCode 2 clears point_id.
 */
package com.sysalor.points.api

import androidx.work.z_2
import com.sysalor.points.api.EnjoyGlobals.EnjoyConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun getFunctionConfigs(
    isVip: Int?
): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId("", "") ?: return@withContext null
    val params = mutableMapOf("pointId" to pointId)
    // A non-null isVip is sent as decimal text, so 1 becomes "1"; null leaves isVIP out.
    if(isVip!=null)params["isVIP"] = isVip.toString()

    val result = EnjoyHttpHelper.post("/point/consume/getConsumePointConfig.htm?osType=1", params)
    // A non-empty response is written to function_configs only when its retCode is 1.
    if (!result.isNullOrEmpty() && runCatching { JSONObject(result).optInt("retCode") == 1 }.getOrDefault(false)) {
        z_2.u("function_configs", result)
    }
    try {
        val jsonObject = JSONObject(result ?: "")
        if (jsonObject.has("retCode")) {
            val retCode = jsonObject.getInt("retCode")
            if (retCode == 2) {
                z_2.u("point_id", "")
                if (EnjoyConfig.activityRef != null) return@withContext result
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    result
}
