package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import java.security.MessageDigest

import network.RetrofitClient

/** The AI server: its base URL, its calls' URLs, the service uuid and the names of uploaded files. */
object AiServiceApi {
    /** The AI server's base URL; a placeholder host, which a setting points at another server (a local one in runs and tests). */
    @JvmStatic
    var baseUrl: String = "https://ai-service.example/aiservice/"

    fun getUrl(url: String): String = baseUrl + url

    /** A new service uuid (the token of v4/getUuid), trying up to retry times; "" when none came. */
    suspend fun getUUID(retry: Int): String {
        repeat(retry) {
            val token = runCatching {
                RetrofitClient.getInstance().create(CropRatio::class.java).getUuid(getUrl("v4/getUuid"), AiServiceParams.k()).data
            }.getOrNull()
            if (!token.isNullOrEmpty()) return token
        }
        return ""
    }

    /** A file name made from a time and a token: the MD5 of both, in hex. */
    fun getRandomName(time: String, token: String): String =
        MessageDigest.getInstance("MD5").digest((time + token).toByteArray()).joinToString("") { "%02x".format(it) }
}
