package util

import android.content.Context
import android.util.Log
import com.sysalor.quickart.App

/** The AI service client's stored values (the "ai_service" preferences) and its log. */
object CacheKeyHelper {
    private val prefs get() = App.instance.getSharedPreferences("ai_service", Context.MODE_PRIVATE)

    fun getString(key: String): String = prefs.getString(key, "") ?: ""

    fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()

    /** When the service uuid was last fetched. */
    fun saveUuidTime(time: Long) = prefs.edit().putLong("sp_uuid_time", time).apply()

    fun uuidTime(): Long = prefs.getLong("sp_uuid_time", 0L)

    fun log(message: String) {
        Log.d("AiService", message)
    }

    /** An analytics event with its parameters (the AI features' events). */
    fun track(name: String, params: Map<String, Any?>) {
        val bundle = android.os.Bundle()
        params.forEach { (key, value) -> bundle.putString(key, value?.toString()) }
        analytics.AnalyticsUtil.logEvent(name, bundle)
    }

    /** The cache key of a text: its MD5 in hex. */
    fun key(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /** The file name at the end of a URL, without its query; "" when it has none. */
    fun fileNameOf(url: String): String = android.net.Uri.parse(url).lastPathSegment.orEmpty()
}
