package com.facebook.applinks

import analytics.AnalyticsUtil
import android.os.Bundle
import org.json.JSONObject

/** QuickArt's events with properties (parked under this name by the shrinker): logged as analytics events. */
object b {
    /** An event with the material and the filter it concerns. */
    @JvmStatic
    fun h(name: String, material: String, filter: String) {
        AnalyticsUtil.logEvent(name, Bundle().apply {
            putString("material_name", material)
            putString("filter_name", filter)
        })
    }

    /** The same event when its name is in Chinese. */
    @JvmStatic
    fun i(name: String, material: String, filter: String) = h(name, material, filter)

    @JvmStatic
    fun q(name: String, properties: JSONObject) {
        val params = Bundle()
        properties.keys().forEach { key -> params.putString(key.removePrefix("#"), properties.opt(key)?.toString()) }
        AnalyticsUtil.logEvent(name, params)
    }
}
