package com.facebook.applinks

import analytics.AnalyticsUtil
import android.os.Bundle
import org.json.JSONObject

/** QuickArt's events with properties (parked under this name by the shrinker): logged as analytics events. */
object b {
    @JvmStatic
    fun q(name: String, properties: JSONObject) {
        val params = Bundle()
        properties.keys().forEach { key -> params.putString(key.removePrefix("#"), properties.opt(key)?.toString()) }
        AnalyticsUtil.logEvent(name, params)
    }
}
