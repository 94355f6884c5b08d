/*
 * Reports a completed task to earn points and returns the raw response text, or null without a
 * point id. The reply is parsed only to react to retCode 2.
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 完成任务增加积分
 */
internal suspend fun doAddTaskPoint(taskId: String): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId() ?: return@withContext null
    val formBodyMap = linkedMapOf("pointId" to pointId, "taskId" to taskId)
    EnjoyHttpHelper.request("/point/task/doAddTaskPoint.htm?osType=1", formBodyMap).apply {
        try {
            // A null response becomes an empty string, which JSONObject rejects; the catch below
            // prints it, and the raw null is still returned because apply yields its receiver.
            val jsonObject = JSONObject(this ?: "")
            if (jsonObject.has("retCode")) {
                val retCode = jsonObject.getInt("retCode")
                if (retCode == 2) {
                    // 无效的Point ID
                    z_2.u("point_id", "")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
