package com.sysalor.points.api

import com.obsavel.libenjoypay.net.GeneratePrivateKey
import com.obsavel.libenjoypay.net.ThreeDes
import config.AppConfig
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

/**
 * The points server's client: each call is a POST of the base parameters and the call's own,
 * encrypted with the 3DES scheme of the app's EncryptInterceptor and tried on up to three hosts.
 */
object EnjoyHttpHelper {
    private val privateKey: String by lazy { GeneratePrivateKey.makePrivateKey("YOUR_ENCRYPTION_KEY", 3, "UTF-8") }

    val okHttpClient: Lazy<OkHttpClient> = lazy { createOkHttpClient(false) }
    val ipOkHttpClient: Lazy<OkHttpClient> = lazy { createOkHttpClient(true) }

    /** The client of the placeholder hosts; the IP host's client waits less for a connection. */
    fun createOkHttpClient(ip: Boolean): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(if (ip) 5L else 10L, TimeUnit.SECONDS)
        .readTimeout(15L, TimeUnit.SECONDS)
        .build()

    /** What every request carries: the user, the device and the app. */
    fun baseParams(): MutableMap<String, String> = mutableMapOf(
        "userId" to EnjoyGlobals.EnjoyConfig.userId,
        "deviceKey" to EnjoyGlobals.EnjoyConfig.deviceKey,
        "channel" to EnjoyGlobals.EnjoyConfig.channel,
        "appVersion" to AppConfig.getVersionName(),
        "lang" to java.util.Locale.getDefault().language,
    )

    fun encrypt(data: String): ByteArray =
        ThreeDes.encryptMode(privateKey.toByteArray(Charsets.UTF_8), data.toByteArray(Charsets.UTF_8))

    suspend fun post(path: String, params: Map<String, String?>): String? =
        encryptApiAttempt(1, path, params.mapValues { it.value.orEmpty() }, 3)

    suspend fun request(path: String, params: Map<String, String?>): String? = post(path, params)
}
