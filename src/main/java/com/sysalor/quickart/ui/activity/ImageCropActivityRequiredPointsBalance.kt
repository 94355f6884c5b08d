/*
 * Returns the fetched points balance, or null when the fetch throws.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

internal suspend fun ImageCropActivity.requiredPointsBalance(): String? {
    return runCatching {
        PointsApi.fetchBalance()
    }.getOrNull()
}
