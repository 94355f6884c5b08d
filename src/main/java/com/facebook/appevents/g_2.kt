package com.facebook.appevents

import android.content.Context
import analytics.AnalyticsUtil

/** QuickArt's statics that the shrinker parked under this name (not a Facebook class): analytics events. */
object g_2 {
    @JvmStatic
    fun g(context: Context?, name: String) = AnalyticsUtil.logEvent(name)

    /**
     * The NSFW check of a picture against a score threshold. The on-device model it runs is not in
     * the source: a plain stand-in whose score stays below any threshold, so no picture is flagged.
     */
    @JvmStatic
    fun p(path: String, threshold: Float): Boolean = false
}
