/*
 * Posts taskId with the point id from getPointId to the make-up sign-in endpoint and returns the
 * raw response text, or null without posting when no point id is available.
 */
package com.sysalor.points.api

import androidx.work.z_2
import com.sysalor.points.api.EnjoyGlobals.EnjoyConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 补签
 * @param taskId 任务 id
 */
suspend fun doCompVIPSignInPoint(taskId: String): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId("", "") ?: return@withContext null
    val params = mapOf("pointId" to pointId, "taskId" to taskId)
    val result = EnjoyHttpHelper.post("/point/task/doCompVIPSignInPoint.htm?osType=1", params)
    try {
        val jsonObject = JSONObject(result ?: "")
        if (jsonObject.has("retCode")) {
            val retCode = jsonObject.getInt("retCode")
            if (retCode == 2) {
                // Clearing point_id makes the next getPointId call request a fresh id from the
                // server.
                z_2.u("point_id", "")
                if (EnjoyConfig.activityRef != null) return@withContext result
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    result
}
