/*
 * Fetches the task config string, returning null if the call throws.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

    private suspend fun fetchTaskConfig(): String? = runCatching { PointsApi.getTaskConfig() }.getOrNull()
