/*
 * Reports VIP status from a fresh query, treating any thrown error as false.
 */
package com.sysalor.quickart.ui.activity

import config.AppConfig as VipChecker

internal suspend fun restorePurchased(): Boolean {
    return try {
        VipChecker.queryVip()
    } catch (_: Throwable) {
        false
    }
}
