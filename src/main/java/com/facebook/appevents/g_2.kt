package com.facebook.appevents

import android.content.Context
import analytics.AnalyticsUtil

/** QuickArt's statics that the shrinker parked under this name (not a Facebook class): analytics events. */
object g_2 {
    @JvmStatic
    fun g(context: Context?, name: String) = AnalyticsUtil.logEvent(name)
}
