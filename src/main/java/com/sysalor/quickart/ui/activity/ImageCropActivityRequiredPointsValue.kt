package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.plugins.ConfigManager

// Falls back to a very high requirement when the points can't be loaded
internal suspend fun ImageCropActivity.requiredPointsValue(currentConsumeType: String): Int {
    return runCatching {
        // A non-numeric config value also throws here and gets the fallback.
        ConfigManager.getRequiredPoints(currentConsumeType).toInt()
    }.getOrDefault(100000)
}
