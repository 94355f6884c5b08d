/*
 * Refreshes VIP status through AppConfig, discarding any exception so callers see none.
 */
package com.sysalor.quickart.ui.activity

import config.AppConfig

internal suspend fun refreshPayState() {
    runCatching { AppConfig.refreshVipStatus() }
}
