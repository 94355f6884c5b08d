package com.sysalor.quickart.plugins

import analytics.AnalyticsUtil

/** Tells of events of QuickArt's own screens: too few points for a step, by the screen it came from. */
object PluginMessenger {
    fun reportPointsInsufficient(from: String) {
        AnalyticsUtil.logEvent("points_insufficient_$from")
    }
}
