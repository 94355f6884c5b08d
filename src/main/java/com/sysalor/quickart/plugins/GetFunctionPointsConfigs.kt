/*
 * Fetches function points configs, stores them in ConfigManager, then passes them to callback.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal suspend fun getFunctionPointsConfigs(callback: (String) -> Unit) {
    val result = runCatching { PointsApi.getFunctionPointsConfigs() }.getOrNull()
    // This runs even when the call fails, saving an empty string.
    ConfigManager.saveConfigs(result ?: "")
    runCatching { callback(result ?: "") }
}
