/*
 * Asks the points server whether adding points succeeded by parsing its JSON reply through
 * AuditResultType and checking retCode.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi
import com.google.gson.Gson

/**
 * 让服务器判断当前用户有没有加积分成功
 */
private suspend fun auditUserAddPointSuccess(account: String, password: String): Boolean {
    return runCatching {
        val json = PointsApi.auditUserAddPoint(account, password)
        val map: Map<String, Any> = Gson().fromJson(json ?: "", AuditResultType().type)
        // Gson reads bare numbers as Double, so 1.0 and "1" both pass; anything else is false.
        map["retCode"].let { it is Number && it.toInt() == 1 || it?.toString() == "1" }
    }.getOrDefault(false)
}
