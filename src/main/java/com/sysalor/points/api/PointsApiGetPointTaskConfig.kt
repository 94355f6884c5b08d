/*
 * Requests the task point config for the current point ID and returns the raw response body. If
 * getPointId yields null, it returns null without sending a request. If the body is JSON with
 * retCode 2, it passes "point_id" with an empty value to z_2.u before returning.
 */
package com.sysalor.points.api

import androidx.work.z_2
import config.AppConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

suspend fun CoroutineScope.getPointTaskConfig(): String? {
    val pointId = withContext(Dispatchers.IO) { getPointId("", "") } ?: return null

    val map = mutableMapOf(
        "pointId" to pointId,
    )
    val response = EnjoyHttpHelper.post("/point/task/getTaskUserPointConfig.htm?osType=1", map)
    val result = response ?: ""

    // A null or non-JSON body makes JSONObject throw. The exception is only printed, and the
    // unparsed response is still returned.
    try {
        val jsonObject = JSONObject(result)
        if (jsonObject.has("retCode")) {
            val retCode = jsonObject.getInt("retCode")
            if (retCode == 2) {
                z_2.u("point_id", "")
                AppConfig.contextRef
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return response
}
