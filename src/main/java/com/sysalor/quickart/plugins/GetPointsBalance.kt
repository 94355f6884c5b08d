/*
 * Fetches the points balance and passes it to callback, or an empty string on failure.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal suspend fun getPointsBalance(
    callback: (String) -> Unit
) {
    val result =  runCatching{PointsApi.getPointsBalance()}.getOrNull()
    runCatching{callback(result?:"")}
}
