/*
 * Posts an encrypted request to the points API and retries failures by switching domains.
 * EnjoyHttpHelper.baseParams() and the caller's params are merged, turned into JSON with Gson,
 * encrypted, and sent with identity headers from EnjoyGlobals.EnjoyConfig. If the attempt throws,
 * the failure is tracked for the new-user point URL and the function calls itself with attemptNum
 * + 1 until tryLimitCount. The raw response text is returned, or null once every attempt has
 * failed.
 */
package com.sysalor.points.api

import analytics.ChatAdapter

import config.AppConfig

import com.google.gson.Gson

import com.sysalor.points.api.EnjoyGlobals

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody

import org.json.JSONObject

/**
 * 域名重试
 * @param attemptNum 当前第几次尝试，从1开始
 * @param tryLimitCount 最大重试次数
 */
internal suspend fun encryptApiAttempt(
    attemptNum: Int,
    actionUrl: String,
    params: Map<String, String>,
    tryLimitCount: Int,
): String? {
    // Counting from attempt 1, attempt 1 maps to index 1 (original), 2 to ip, 3 to cdn and 4 back
    // to original, so the first try never uses the cdn.
    val urlIndex = attemptNum % 3
    // Domain rotation applies only in the global production setting; SIT and the other production
    // setting always use one fixed host.
    val domain: String = if (EnjoyGlobals.EnjoyConfig.isSitEnv) {
        "https://sit-apis.example/zone/1.0.1"
    } else {
        //以下为正式环境
        if (EnjoyGlobals.EnjoyConfig.isGlobalEnv) {
            when (urlIndex) {
                0 -> "https://cdn.example/zone/1.0.1" //cdn
                1 -> "https://apis.example/zone/1.0.1" //原始域名
                else -> EnjoyGlobals.EnjoyConfig.ipDomain //用服务器IP地址
            }
        } else {
            "https://cn-apis.example/zone/1.0.1"
        }
    }

    try {
        val type = when (urlIndex) {
            0 -> "cdn"
            1 -> "original"
            else -> "ip"
        }
        val url = domain + actionUrl
        // Caller params are added after the base params, so a duplicate key replaces the base
        // value.
        val urlParams: MutableMap<String, String> = EnjoyHttpHelper.baseParams()
        urlParams.putAll(params)
        val data: String = Gson().toJson(urlParams,)
        val sign: ByteArray = EnjoyHttpHelper.encrypt(data)
        val body: RequestBody = RequestBody.create(MediaType.parse("application/wxt;charset=UTF-8"), sign)
        // A null context leaves the package segment of x-appinfo empty.
        val packageName = EnjoyGlobals.EnjoyConfig.context()?.packageName ?: ""
        val versionName = AppConfig.getVersionName()
        val androidVersion = android.os.Build.VERSION.RELEASE
        val model = android.os.Build.MODEL
        val brand = android.os.Build.BRAND
        
        val appIntr = "${EnjoyGlobals.EnjoyConfig.appName}/${packageName}/${versionName}" +
                "/Android $androidVersion" +
                "/$model" +
                "/$brand"

        val request = Request.Builder()
            .url(url)
            .header("x-uuid", EnjoyGlobals.EnjoyConfig.uuid)
            .header("x-deviceuuid", EnjoyGlobals.EnjoyConfig.deviceUuid)
            .header("x-userid", EnjoyGlobals.EnjoyConfig.userId)
            .header("x-openid", EnjoyGlobals.EnjoyConfig.openId)
            .header("x-appinfo", appIntr)
            .post(body)
            .build()

        //优化，用IP的client
        val toClient = if (domain == EnjoyGlobals.EnjoyConfig.ipDomain) {
            // Chosen by exact string match on the IP domain setting.
            EnjoyHttpHelper.ipOkHttpClient.value
        } else {
            EnjoyHttpHelper.okHttpClient.value
        }
        // execute() blocks the calling thread; a null body gives a null resultStr, which is
        // returned as is.
        val responseBody = toClient.newCall(request).execute().body()
        val resultStr = responseBody?.string()

        //添加统计数据包埋点
        if (attemptNum > 1 && actionUrl == "/point/user/getNewUserPointInfo.htm?osType=1") {
            // A null or non-JSON result makes JSONObject throw, which sends a retry response into
            // the catch block and starts another attempt.
            val jsonObject = JSONObject(resultStr ?: "")
            if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 1) {
                if (jsonObject.has("pointId")) {
                    ChatAdapter.trackEvent("初始化_积分_重试成功_${type}")
                }
            }
        }

        return resultStr
    } catch (e: Exception) {
        //初始化_积分_异常
        if (actionUrl == "/point/user/getNewUserPointInfo.htm?osType=1") {
            ChatAdapter.trackEvent("初始化_积分_异常捕获_" + e::class.java.simpleName)//初始化_积分_异常捕获_SocketTimeoutException
        }
        e.printStackTrace()
        //重试次数控制
        if (attemptNum < tryLimitCount) {
            // Each retry is one more recursive call, so tryLimitCount 3 allows attempts 1, 2 and
            // 3.
            return withContext(Dispatchers.IO) {
                encryptApiAttempt(
                    attemptNum = attemptNum + 1,
                    actionUrl = actionUrl,
                    params = params,
                    tryLimitCount = tryLimitCount
                )
            }
        }
        // Reached only after attempt number tryLimitCount has failed.
        return null
    }
}
