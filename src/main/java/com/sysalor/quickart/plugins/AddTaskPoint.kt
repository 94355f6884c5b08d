/*
 * Adds a task point via PointsApi and reports the result to callback.
 */
package com.sysalor.quickart.plugins

import com.sysalor.points.api.PointsApi

internal suspend fun addTaskPoint(
    taskId : Any?,
    callback: (String) -> Unit
) {
    // A non-String taskId, null included, is sent as an empty string.
    val result =  runCatching{PointsApi.addTaskPoint(taskId as? String ?: "")}.getOrNull()
    runCatching{callback(result?:"")}
}
