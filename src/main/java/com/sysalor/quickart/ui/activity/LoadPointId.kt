/*
 * Fetches the point ID; a null reply or any exception yields an empty string.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

/**
 * 拉取积分ID
 */
private suspend fun loadPointId(): String {
    return runCatching {
        PointsApi.fetchPointId("", "") ?: ""
    }.getOrDefault("")
}
