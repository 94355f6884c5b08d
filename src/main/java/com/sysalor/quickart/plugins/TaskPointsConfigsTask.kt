/*
 * Fetches the task points configs and passes the string, which is empty on failure, to the
 * bridge's parser, then to its login-day handler with a no-op callback, then to callback.
 */
package com.sysalor.quickart.plugins

import androidx.fragment.app.FragmentActivity
import com.sysalor.points.api.PointsApi

internal class TaskPointsConfigsTask(
    private val bridge: PointsRuntimeBridge,
    private val host: FragmentActivity,
    private val callback: (String) -> Unit,
) {

    suspend fun execute() {
        val result = runCatching { PointsApi.getTaskPointsConfigs() }.getOrNull().orEmpty()

        bridge.parseTaskPointsConfigs(result)
        bridge.handleLoginDayTask(host, result, LoginDayTaskNoOpCallback)

        // Exceptions thrown by callback are swallowed.
        runCatching { callback.invoke(result) }
    }
}
