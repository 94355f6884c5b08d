package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.plugins.ConfigManager

// Any failure of the lookup yields 100000 required points.
internal suspend fun faceSwapRequiredPoints(activity: ImagePickActivity): Int {
    // The fallback applies before toInt, so a failed lookup gives exactly 100000.
    return runCatching { ConfigManager.requiredPointsFor(activity.getFaceSwapConsumeType()) }
        .getOrDefault(100000)
        .toInt()
}
