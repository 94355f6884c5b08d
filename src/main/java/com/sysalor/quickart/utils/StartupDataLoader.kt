package com.sysalor.quickart.utils

import config.AppConfig
import kotlinx.coroutines.withTimeoutOrNull

/** What the app loads at each start: the VIP config and the user's paid state from the billing client. */
object StartupDataLoader {
    suspend fun load() {
        VipConfigPreloader().preload()
        withTimeoutOrNull(5000L) { runCatching { AppConfig.refreshVipStatus() } }
    }
}
