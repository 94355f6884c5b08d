package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.App
import config.AppConfig
import config.AppConfig as UserState

/**
 * Never throws; any error counts as not VIP.
 */
private suspend fun isVipUser(): Boolean {
    return runCatching {
        // forceVip returns true from the outer block without reading the user state.
        if (AppConfig.forceVip) return@runCatching true
        // A failure while reading the user state yields false.
        runCatching {
            // Touches the application instance before reading the VIP state
            App.instance
            UserState.getInstance().isVip
        }.getOrDefault(false) == true
    }.getOrDefault(false)
}
