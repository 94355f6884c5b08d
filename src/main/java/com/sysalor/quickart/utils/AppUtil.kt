/*
 * Fetches a point id synchronously, blocking the caller, and uses the default id when the fetch
 * returns null.
 */
package com.sysalor.quickart.utils

import com.sysalor.points.api.PointsApi
import kotlinx.coroutines.runBlocking

object AppUtil {
    fun getPointId(): String = runBlocking {
        PointsApi.fetchPointId("", "") ?: AppUtils.defPointId()
    }
}
