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
}
