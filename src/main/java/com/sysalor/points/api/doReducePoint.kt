/*
 * Posts consumeType with the point id to the point-reducing endpoint and returns the raw response
 * text; null comes back without a request when getPointId yields null.
 */
package com.sysalor.points.api

import androidx.work.z_2
import com.sysalor.points.api.EnjoyGlobals.EnjoyConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun doReducePoint(consumeType: String): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId("", "") ?: return@withContext null
    val params = mapOf("pointId" to pointId, "consumeType" to consumeType)
    val result = EnjoyHttpHelper.post("/point/consume/doUnAIReducePoint.htm?osType=1", params)
    try {
        // A null response is parsed as an empty string, which throws; the catch prints it and the
        // null result is returned.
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
