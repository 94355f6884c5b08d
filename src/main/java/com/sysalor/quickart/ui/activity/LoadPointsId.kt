/*
 * Returns the fetched points ID, or an empty string when the fetch yields null or throws.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

internal suspend fun loadPointsId(): String {
    return try {
        PointsApi.fetchPointsId() ?: ""
    } catch (_: Throwable) {
        ""
    }
}
