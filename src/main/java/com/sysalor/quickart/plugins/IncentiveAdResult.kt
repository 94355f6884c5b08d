/*
 * Suspends until PointsApi returns the incentive-ad result, giving null if that call throws.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal suspend fun incentiveAdResult(): String? {
    return runCatching {
        PointsApi.awaitIncentiveAdResult()
    }.getOrNull()
}
