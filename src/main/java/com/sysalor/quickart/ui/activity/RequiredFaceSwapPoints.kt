package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.plugins.ConfigManager

    // Falls back to one point when the lookup fails.
    private suspend fun requiredFaceSwapPoints(): Int = runCatching {
        // Only a thrown exception triggers the fallback; returned values are kept unchanged.
        ConfigManager.getRequiredPoints("ImageQualityEnhancement")
    }.getOrDefault(1)
