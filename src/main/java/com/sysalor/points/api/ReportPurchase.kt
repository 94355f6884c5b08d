package com.sysalor.points.api

import com.sysalor.points.api.EnjoyGlobals
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * 上报购买信息
 *
 * @param orderId 订单 ID
 * @param productId 商品 ID
 * @param purchaseTime 购买时间
 * @param purchaseToken 购买 Token
 * @param productType 商品类型
 * @param userPseudoId 用户标识
 * @param balanceThreshold 余额阈值（可选）
 * @return 返回服务端结果，如果 pointId 为空则返回 null
 */
internal suspend fun reportPurchase(
    orderId: String,
    productId: String,
    purchaseTime: String,
    purchaseToken: String,
    productType: Int,
    userPseudoId: String,
    balanceThreshold: Int? = null
): String? {
    return withContext(Dispatchers.IO) {
        val pointId = PointsApi.getPointId("", "") ?: return@withContext null

        // linkedMapOf keeps insertion order, so balanceThreshold is sent last when present.
        val params = linkedMapOf(
            "pointId" to pointId,
            "orderId" to orderId,
            "productId" to productId,
            "purchaseTime" to purchaseTime,
            "purchaseToken" to purchaseToken,
            "productType" to productType.toString(),
            "userPseudoId" to userPseudoId
        )

        // balanceThreshold 仅在有值时添加
        if (balanceThreshold != null) {
            params["balanceThreshold"] = balanceThreshold.toString()
        }

        val ret = EnjoyHttpHelper.post("/googlePay/purchaseReport.html?osType=1", params)

        try {
            // A null response is parsed as an empty string, which throws and is caught. The stored
            // pointId is then left untouched.
            val jobj = JSONObject(ret ?: "")
            // retCode 2 is the only result that clears the stored pointId. The raw response is
            // returned either way.
            if (jobj.has("retCode") && jobj.getInt("retCode") == 2) {
                // 清除 pointId
                androidx.work.z_2.u("point_id", "")
                EnjoyGlobals.activityRef
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ret
    }
}
