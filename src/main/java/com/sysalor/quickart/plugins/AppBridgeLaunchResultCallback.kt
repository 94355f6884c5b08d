/*
 * Ignores data and forwards only result to f_2.b.
 */
package com.sysalor.quickart.plugins

import androidx.work.impl.model.f_2

internal fun `appBridgeLaunchResultCallback`(
    data: kotlin.Any?,
    result: ChannelResult
) {
    f_2.b(result)
}
