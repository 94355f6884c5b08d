/*
 * Suspends until PointsApi returns the task config string, then returns that string.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

private suspend fun loadTaskConfig(): String {
    return PointsApi.fetchTaskConfig()
}
