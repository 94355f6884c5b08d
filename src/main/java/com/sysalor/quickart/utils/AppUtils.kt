package com.sysalor.quickart.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Process
import android.text.TextUtils
import androidx.core.content.pm.PackageInfoCompat
import com.google.gson.Gson
import com.sysalor.quickart.App
import java.net.URLDecoder
import java.util.Locale
import java.util.UUID

/**
 * QuickArt's helpers for its stored values (the "quick-art" preferences), the app language (the
 * tag stored under LANGUAGE in "collage_maker") and the process.
 */
object AppUtils {
    private const val PREFS = "quick-art"
    private const val LANGUAGE_PREFS = "collage_maker"
    private const val LANGUAGE_KEY = "LANGUAGE"

    private val prefs get() = App.instance.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    fun getString(key: String, default: String?): String? = prefs.getString(key, default)

    fun putString(key: String, value: String?) = prefs.edit().putString(key, value).apply()

    fun saveString(key: String, value: String?) = putString(key, value)

    fun put(key: String, value: String?) = putString(key, value)

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs.getBoolean(key, default)

    fun putBoolean(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    fun getInt(default: Int, key: String): Int = prefs.getInt(key, default)

    fun putInt(value: Int, key: String) = prefs.edit().putInt(key, value).apply()

    fun setFlag(key: String, value: Boolean = true) = putBoolean(key, value)

    /** Whether a one-time guide (by its key) was shown already. */
    fun isShown(key: String): Boolean = getBoolean(key)

    fun isNotificationEnabled(context: Context): Boolean = androidx.core.app.NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** The system's notification settings of this app. */
    fun openNotificationSettings(activity: Activity) {
        runCatching {
            activity.startActivity(Intent(android.provider.Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(android.provider.Settings.EXTRA_APP_PACKAGE, activity.packageName))
        }
    }

    /** Saves a picture or video file to the gallery as it is; its name there, or null. */
    fun saveImageFile(context: Context, path: String): String? = media.ImageSaver.saveToGallery(context, path, false)

    fun isFlagSet(key: String): Boolean = getBoolean(key)

    /** The request body of a parameter map: its JSON, or null when it cannot be written. */
    fun buildParams(params: Map<String, Any?>): String? = runCatching { Gson().toJson(params) }.getOrNull()

    fun isAppInForeground(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
        return manager.runningAppProcesses.orEmpty().any {
            it.processName == context.packageName &&
                it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }

    fun isMainProcess(context: Context): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return true
        val process = manager.runningAppProcesses.orEmpty().firstOrNull { it.pid == Process.myPid() } ?: return true
        return process.processName == context.packageName
    }

    /** A user id made once and kept. */
    fun getSessionId(): String {
        val stored = getString("session_id", "")
        if (!stored.isNullOrEmpty()) return stored
        return UUID.randomUUID().toString().also { putString("session_id", it) }
    }

    /** The point id used while the points server has given none. */
    fun defPointId(): String = ""

    /** This app's version code, as installed. */
    fun getVersionCode(): Long =
        PackageInfoCompat.getLongVersionCode(App.instance.packageManager.getPackageInfo(App.instance.packageName, 0))

    fun decodeUrl(url: String?): String? = url?.let { runCatching { URLDecoder.decode(it, "UTF-8") }.getOrDefault(it) }

    fun openUrl(context: Context, url: String) {
        if (url.isEmpty()) return
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    // ---- language ----

    /** The device's language when the user picked none. */
    fun getDefaultLanguage(context: Context): String? = Locale.getDefault().language

    fun getDefaultCountry(context: Context): String = Locale.getDefault().country

    /** The locale a language tag names: "zh-TW" gives Chinese (Taiwan), "en" English. */
    private fun localeOf(tag: String): Locale = Locale.forLanguageTag(tag.replace('_', '-'))

    /** The locale the app shows: the picked language, else the device's. */
    fun getLocale(context: Context): Locale {
        val tag = context.getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, null)
        return if (tag.isNullOrEmpty()) Locale.getDefault() else localeOf(tag)
    }

    /** The language tag of the locale the app shows ("en", "zh-TW"), as the material server takes it. */
    fun languageTag(context: Context): String = getLocale(context).toLanguageTag()

    /** The name in English of the language the app shows ("English", "French"). */
    fun getLanguageName(context: Context): String = getLocale(context).getDisplayLanguage(Locale.ENGLISH)

    /** A context whose resources show the given language. */
    fun wrapContext(context: Context, language: String?): Context? {
        if (TextUtils.isEmpty(language)) return context
        val locale = localeOf(language!!)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context.createConfigurationContext(config)
    }

    fun updateLocale(context: Context, language: String): Context = wrapContext(context, language) ?: context

    fun defaultLanguage(context: Context): String? = getDefaultLanguage(context)

    fun wrapLocale(context: Context, language: String): Context = wrapContext(context, language) ?: context

    /** Applies a picked language to the app from now on. */
    fun setLanguage(context: Context, language: String) {
        val locale = localeOf(language)
        Locale.setDefault(locale)
        for (resources in listOf(context.resources, context.applicationContext.resources)) {
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            @Suppress("DEPRECATION")
            resources.updateConfiguration(config, resources.displayMetrics)
        }
    }

    // ---- screens ----

    /** Shows an activity in the picked language. */
    fun setupActivity(owner: Any?, activity: Activity) {
        val tag = activity.getSharedPreferences(LANGUAGE_PREFS, Context.MODE_PRIVATE).getString(LANGUAGE_KEY, null)
        if (!tag.isNullOrEmpty()) setLanguage(activity, tag)
    }

    /** Lets a full-screen page draw under a dark status bar. */
    fun setupWindow(activity: Activity) {
        activity.window.statusBarColor = android.graphics.Color.BLACK
    }
}
