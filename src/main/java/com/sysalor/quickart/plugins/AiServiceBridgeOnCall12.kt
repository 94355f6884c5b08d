/*
 * Casts the held result, then calls a helper; runCatching swallows any failure, including a failed
 * cast.
 */
package com.sysalor.quickart.plugins

internal class AiServiceBridgeOnCall12(
    private val result: ChannelResult,
) : (String) -> Unit {
    override fun invoke(it: String) {
        runCatching {
            result as com.facebook.applinks.b
            kotlin.reflect.x.l()
        }
    }
}
