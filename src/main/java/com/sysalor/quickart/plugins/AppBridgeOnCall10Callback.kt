/*
 * Returns a lambda that ignores its Boolean, checks result's type, then calls kotlin.reflect.x.l.
 */
package com.sysalor.quickart.plugins

internal fun `appBridgeOnCall10Callback`(result: ChannelResult): (kotlin.Boolean) -> kotlin.Unit = {
    runCatching {
        // result 必须是 b 的实例，否则抛出异常并被忽略
        (result as com.facebook.applinks.b)
        kotlin.reflect.x.l()
    }
}
