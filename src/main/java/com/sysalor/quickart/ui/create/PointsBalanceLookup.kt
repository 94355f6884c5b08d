/*
 * Fetches and parses the points balance, returning null if either step throws.
 */
package com.sysalor.quickart.ui.create

import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.points.PointsBalance

internal class PointsBalanceLookup {
    suspend operator fun invoke(): Int? = runCatching { PointsBalance.parseBalance(PointsApi.fetchBalance()) }.getOrNull()
}
