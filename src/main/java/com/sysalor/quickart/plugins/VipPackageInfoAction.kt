package com.sysalor.quickart.plugins

import com.facebook.appevents.internal.d as d_2

class VipPackageInfoAction(
    private val vipType: String,
) {
    fun invoke(): String {
        // Any Throwable, Errors included, yields an empty string.
        return runCatching { d_2.S(vipType) }.getOrDefault("")
    }
}
