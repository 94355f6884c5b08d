package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

/**
 * Fetches the balance, passing null to parsePointsBalance if the fetch throws; a null parsed
 * balance becomes 0.
 */
internal suspend fun ImagePickActivity.loadPointsBalance(): Int {
    val balance = parsePointsBalance(
        runCatching { PointsApi.fetchBalance() }.getOrNull()
    )
    return balance ?: 0
}
