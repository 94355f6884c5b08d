/*
 * Passes the activity's vipType to d.S and returns the result, or an empty string if that call
 * throws.
 */
package com.sysalor.quickart.ui.activity

internal fun vipTypeJson(activity: NativeVipActivity): String {
    return try {
        runCatching {
            com.facebook.appevents.internal.d.S(activity.vipType)
        }.getOrDefault("")
    } catch (_: Throwable) {
        ""
    }
}
