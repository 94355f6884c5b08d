/*
 * Returns getFunctionConfigs' response, or the text saved under function_configs when that
 * response is null or empty; a non-empty error response is not replaced.
 */
package com.sysalor.points.api

import androidx.work.z_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getFunctionPointsConfigs(
    isVip: Int?
): String? = withContext(Dispatchers.IO) {
    var result = getFunctionConfigs(isVip)
    // 请求失败时使用本地缓存
    if (result.isNullOrEmpty()) {
        result = z_2.n("function_configs", "")
    }
    if (result.isNullOrEmpty()) return@withContext null
    result
}
