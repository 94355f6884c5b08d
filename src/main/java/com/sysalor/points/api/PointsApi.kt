package com.sysalor.points.api

import androidx.work.z_2
import config.AppConfig
import org.json.JSONObject
import kotlinx.coroutines.coroutineScope

/** The points account as the screens use it, over the points server's calls in this package. */
object PointsApi {
    /** The user's point id: the stored one, else one the server gives (registering the user). */
    suspend fun getPointId(passivePointId: String = "", passivePkgType: String = ""): String? =
        com.sysalor.points.api.getPointId(passivePointId, passivePkgType)

    suspend fun fetchPointId(passivePointId: String, passivePkgType: String): String? = getPointId(passivePointId, passivePkgType)

    suspend fun register(passivePointId: String, passivePkgType: String): String? = getPointId(passivePointId, passivePkgType)

    suspend fun fetchPointsId(): String? = getPointId("", "")

    /** The points balance answer of the server (JSON), or null without a point id or answer. */
    suspend fun getBalance(): String? = coroutineScope { getPointsBalance(false) }

    suspend fun fetchBalance(): String? = getBalance()

    suspend fun getPointsBalance(): String? = getBalance()

    suspend fun getPoints(): String? = getBalance()

    suspend fun fetchPoints(): String? = getBalance()

    suspend fun getTaskConfig(): String? = coroutineScope { getPointTaskConfig() }

    suspend fun fetchTaskConfig(): String = getTaskConfig() ?: ""

    suspend fun addTaskPoint(taskId: String): String? = doAddTaskPoint(taskId)

    suspend fun auditUserAddPoint(account: String, password: String): String? = doAuditUserAddPoint(password, account)

    suspend fun addAuditUserPoint(account: String, password: String): String? = doAuditUserAddPoint(password, account)

    /** Reads a points answer: a retCode of 2 means the stored point id is unknown to the server, so it is dropped. */
    fun checkResponse(response: String?) {
        val retCode = runCatching { JSONObject(response ?: "").optInt("retCode", -1) }.getOrDefault(-1)
        if (retCode == 2) z_2.u(MKEY_NEW_POINT_GUID, "")
    }

    suspend fun getFunctionPointsConfigs(): String? = getFunctionPointsConfigs(if (AppConfig.isVip) 1 else 0)
}
