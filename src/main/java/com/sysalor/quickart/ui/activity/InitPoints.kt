/*
 * Fills the points SDK's global config on the IO dispatcher, sets a fixed channel and a device key
 * built from a cached device id, registers with PointsApi, and then reads PluginRegistry.plugins
 * on the main thread.
 */
package com.sysalor.quickart.ui.activity

import android.provider.Settings
import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.plugins.PluginRegistry
import com.sysalor.quickart.utils.AppUtils
import config.AppConfig
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.sysalor.points.api.EnjoyGlobals.EnjoyConfig as SdkConfig

internal suspend fun initPoints() {
    withContext(Dispatchers.IO) {
        val app = AppConfig.getApp()
        val userId = AppUtils.getSessionId()
        // The app is held weakly, so the SDK config does not keep it reachable.
        SdkConfig.contextRef = WeakReference(app)
        SdkConfig.isDebug = false
        SdkConfig.initialized = true
        SdkConfig.userId = userId
        SdkConfig.userName = ""
        SdkConfig.userEmail = ""
        SdkConfig.channel = "GOOGLEPLAY"
        // The device id is read once from the system settings and then cached.
        var deviceId: String = AppConfig.deviceId
        // The settings provider is queried only while the cached id is empty; later calls reuse
        // AppConfig.deviceId.
        if (deviceId.isEmpty()) {
            val context = SdkConfig.getContext()
            deviceId = Settings.System.getString(context?.contentResolver, "android_id")
            AppConfig.deviceId = deviceId
        }
        SdkConfig.deviceKey = "jrxc_" + deviceId
        PointsApi.register("", "")
        withContext(Dispatchers.Main) {
            PluginRegistry.plugins
        }
    }
}
