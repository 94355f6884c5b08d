/*
 * Resolves the point id that the other request functions send: it returns the value z_2.n gives
 * for point_id when non-empty and otherwise asks getNewUserPointInfo for one. Passive id and
 * package type arguments are saved when given and read back when empty, so values from an earlier
 * call are reused by the argument-less calls elsewhere. Only a retCode 1 reply carrying pointId
 * yields a non-null result; every other outcome returns null, which makes callers skip their own
 * requests.
 */
package com.sysalor.points.api

import analytics.AnalyticsUtil
import androidx.work.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The other request functions empty this same key on retCode 2.
 */
const val MKEY_NEW_POINT_GUID = "point_id"
suspend fun getPointId(
    passivePointId: String = "",
    passivePkgType: String = ""
): String? = withContext(Dispatchers.IO) {
    var pointId = z_2.n(MKEY_NEW_POINT_GUID, "")

    // A cached id returns before any analytics event or request.
    if (pointId.isNotEmpty()) return@withContext pointId

    AnalyticsUtil.logEvent("初始化_积分_开始请求")

    var pointIdNew: String = passivePointId

    if (pointIdNew.isEmpty()) {
        pointIdNew = z_2.n("passive_point_id", "")
    } else {
        z_2.u("passive_point_id", passivePointId)
    }
    var passivePkgType: String = passivePkgType
    if (passivePkgType.isEmpty()) {
        passivePkgType = z_2.n("passive_pkg_type", "")
    } else {
        z_2.u("passive_pkg_type", passivePkgType)
    }
    var jsonString: String?
    val params = mapOf(
        "passivePointId" to pointIdNew,
        "passivePkgType" to passivePkgType
    )
    val result = EnjoyHttpHelper.post("/point/user/getNewUserPointInfo.htm?osType=1", params)
    try {
        val jsonObject = JSONObject(result ?: "")
        if (!jsonObject.has("retCode")) {
            AnalyticsUtil.logEvent("初始化_积分_请求失败")
            jsonString = null
        } else {
            val retCode = jsonObject.getInt("retCode")
            if (retCode == 1) {
                if (jsonObject.has("registerPoint"))
                    z_2.s(jsonObject.getInt("registerPoint"), "point_register_tip")
                if (jsonObject.has("pointExpiresDay"))
                    z_2.s(jsonObject.getInt("pointExpiresDay"), "point_register_expires_day")
                if (jsonObject.has("pointId")) {
                    pointId = jsonObject.getString("pointId")
                    // Saving the id here lets later calls return it from the early exit without
                    // posting.
                    z_2.u(MKEY_NEW_POINT_GUID, pointId)
                    AnalyticsUtil.logEvent("初始化_积分_请求成功")
                    jsonString = pointId
                }else{
                    jsonString = null
                }
            } else {
                AnalyticsUtil.logEvent("初始化_积分_请求失败")
                jsonString = null
            }
        }
    } catch (e: Exception) {
        AnalyticsUtil.logEvent("初始化_积分_请求失败")
        AnalyticsUtil.logEvent("初始化_积分_异常捕获_" + e.javaClass.simpleName)
        jsonString = null
    }

    jsonString
}
