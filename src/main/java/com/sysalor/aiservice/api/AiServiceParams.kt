package com.sysalor.aiservice.api

import android.os.Build
import com.sysalor.quickart.App
import com.sysalor.quickart.utils.AppUtils
import util.CacheKeyHelper

/**
 * The AI service's statics that the shrinker parked under a Kotlin library name (kotlin.reflect.x,
 * which no app class can hold): the parameters every AI request carries and the stored service
 * uuid with its time.
 */
object AiServiceParams {
    /** The AI requests' common parameters: the app, the user, the device and the service uuid. */
    @JvmStatic
    fun k(): LinkedHashMap<String, String> = linkedMapOf(
        "pkgName" to App.instance.packageName,
        "osType" to "1",
        "userId" to AppUtils.getSessionId(),
        "phoneModel" to Build.MODEL,
        "uuid" to CacheKeyHelper.getString("sp_uuid"),
    )

    /** The stored service uuid and when it was fetched ("" and 0 before the first). */
    @JvmStatic
    fun m(): Pair<String, Long> = Pair(CacheKeyHelper.getString("sp_uuid"), CacheKeyHelper.uuidTime())
}
