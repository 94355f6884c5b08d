/*
 * Fetches a point id from PointsApi and passes it to callback.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal suspend fun getPointId(
    callback: (String) -> Unit
) {
    // Both arguments are empty strings, and a failure or null becomes an empty string.
    val result =  runCatching{PointsApi.getPointId("", "")}.getOrNull() ?: ""
    runCatching{callback(result)}
}
