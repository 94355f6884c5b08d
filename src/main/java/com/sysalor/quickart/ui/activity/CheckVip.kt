package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.App
import config.AppConfig as AppSettings
import config.AppConfig as VipChecker

// Without a remote query the cached flag wins, the stored setting is the fallback.
internal suspend fun checkVip(queryVip: Boolean): Boolean {
    return try {
        if (!queryVip) {
            if (VipChecker.isVip) {
                true
            } else runCatching {
                // App.instance is read before the settings, and a throw from either falls back to
                // false.
                App.instance
                AppSettings.getInstance().vipEnabled
            }.getOrDefault(false)
        } else {
            // A remote query result is returned as is. Any throw here becomes false.
            VipChecker.queryVip()
        }
    } catch (_: Throwable) {
        false
    }
}
