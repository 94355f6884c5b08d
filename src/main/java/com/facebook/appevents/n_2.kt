package com.facebook.appevents

import com.sysalor.points.api.EnjoyHttpHelper
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody

/**
 * QuickArt's encrypted POST (parked under this name by the shrinker, not a Facebook class): the
 * body goes out with the points server's 3DES scheme and the answer comes back as text.
 */
object n_2 {
    /** The placeholder host of QuickArt's material server, as its calls name it. */
    const val MATERIAL_HOST = "https://apis.material-server.example/zone/1.0.1/"

    /** The material server's base URL when set (a local server in runs and tests); null keeps [MATERIAL_HOST]. */
    @JvmStatic
    var materialBaseUrl: String? = null

    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build()
    }

    /** POSTs body to url; the answer's text, or "" when there is none. */
    @JvmStatic
    suspend fun i(url: String, body: String): String = withContext(Dispatchers.IO) {
        val base = materialBaseUrl
        val target = if (base != null && url.startsWith(MATERIAL_HOST)) base + url.substring(MATERIAL_HOST.length) else url
        val request = Request.Builder()
            .url(target)
            .post(RequestBody.create(MediaType.parse("application/wxt;charset=UTF-8"), EnjoyHttpHelper.encrypt(body)))
            .build()
        runCatching { client.newCall(request).execute().use { it.body()?.string().orEmpty() } }.getOrDefault("")
    }
}
