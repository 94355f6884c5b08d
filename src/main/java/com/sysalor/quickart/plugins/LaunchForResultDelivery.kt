package com.sysalor.quickart.plugins

// Delivers the outcome of launchForResult on the main thread; any failure here is swallowed.
internal fun ChannelResult.deliverLaunchResult(data: Any?) {
    // If this cast fails, runCatching swallows it and skips the call.
    runCatching {
        this as com.facebook.applinks.b
        kotlin.reflect.x.l()
        Unit
    }
}
