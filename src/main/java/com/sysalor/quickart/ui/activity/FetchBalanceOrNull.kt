/*
 * Suspending balance lookup that turns any exception from PointsApi.fetchBalance into null.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

internal suspend fun fetchBalanceOrNull(): String? {
    return runCatching { PointsApi.fetchBalance() }.getOrNull()
}
