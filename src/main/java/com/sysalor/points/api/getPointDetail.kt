/*
 * Requests one page of point details for the current point id and returns the raw response, or
 * null without posting when getPointId yields null.
 */
package com.sysalor.points.api

import androidx.work.z_2
import com.sysalor.points.api.EnjoyGlobals.EnjoyConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 查询积分明细
 * @param pageSize 分页条数
 * @param pageNum  页码
 */
suspend fun getPointDetail(pageSize: Int, pageNum: Int): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId("", "") ?: return@withContext null
    // Both page values go as decimal text, so pageSize 20 and pageNum 1 send "20" and "1".
    val params = mapOf(
        "pointId" to pointId,
        "pageSize" to pageSize.toString(),
        "pageNum" to pageNum.toString()
    )
    val result = EnjoyHttpHelper.post("/point/detail/getDetailByPointId.htm?osType=1", params)
    try {
        val jsonObject = JSONObject(result ?: "")
        if (jsonObject.has("retCode")) {
            val retCode = jsonObject.getInt("retCode")
            if (retCode == 2) {
                // retCode 2 empties point_id, forcing getPointId to request a new id next time.
                z_2.u("point_id", "")
                if (EnjoyConfig.activityRef != null) return@withContext result
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    result
}
