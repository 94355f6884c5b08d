/*
 * Requests an audit user point from PointsApi and reports the result through callback.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal suspend fun addAuditUserPoint(
    userName: String,
    pwd: String,
    callback: (String) -> Unit
) {
    val result =  runCatching{PointsApi.addAuditUserPoint(userName, pwd)}.getOrNull()
    // A failed or null call gives an empty string, and callback exceptions are swallowed.
    runCatching{callback(result?:"")}
}
