/*
 * Submits an account and a hashed password to add points for an audited user, and returns the raw
 * response, or null without a point id. The password is wrapped between two fixed strings, hashed
 * with MD5 and sent as lowercase hex. A reply with retCode 2 gets the same handling as the other
 * point calls.
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * 审核用户增加积分
 */
internal suspend fun doAuditUserAddPoint(pwd: String, account: String): String? = withContext(Dispatchers.IO) {
    val pointId = getPointId() ?: return@withContext null
    val salt = "<salt-suffix>"
    val sb = StringBuffer()
    // 密码加盐后取 MD5
    var md: MessageDigest? = null
    try {
        md = MessageDigest.getInstance("MD5")
        md.reset()
        md.update(("<salt-prefix>" + pwd + salt).toByteArray(charset("UTF-8")))
    } catch (e: NoSuchAlgorithmException) {
        System.exit(-1)
    } catch (e: UnsupportedEncodingException) {
        e.printStackTrace()
    }
    val mdByte = md!!.digest()
    // Each byte is masked with 0xFF so that negative bytes print as two hex digits. Single-digit
    // values get a leading zero, so the 16-byte digest always gives 32 characters; for example,
    // byte 0x0A gives "a", which is padded to "0a".
    for (i in mdByte.indices) {
        if (Integer.toHexString(0xFF and mdByte[i].toInt()).length == 1) {
            sb.append("0").append(Integer.toHexString(0xFF and mdByte[i].toInt()))
        } else {
            sb.append(Integer.toHexString(0xFF and mdByte[i].toInt()))
        }
    }

    val newPwd = sb.toString()
    val formBodyMap = linkedMapOf("pointId" to pointId
            , "account" to account, "pwd" to newPwd)
    EnjoyHttpHelper.request("/point/user/doAuditUserAddPoint.htm?osType=1", formBodyMap).apply {
        try {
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
