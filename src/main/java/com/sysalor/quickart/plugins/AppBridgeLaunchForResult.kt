/*
 * Runs block, substituting an empty string on failure, then delivers the data and result to the
 * callback on Dispatchers.Main.
 */
package com.sysalor.quickart.plugins

import androidx.work.impl.model.f_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun `appBridgeLaunchForResult`(
    block: suspend () -> Any?,
    result: ChannelResult
) {

    // 执行 block，出现异常时使用空字符串
    val data = runCatching { block() }.getOrElse { "" }

    runCatching {
        withContext(Dispatchers.Main) {
            appBridgeLaunchResultCallback(
                data = data,
                result = result
            )
        }

    }.onFailure {
        // If the main-thread delivery throws, result still reaches f_2.b.
        f_2.b(result)
    }
}
