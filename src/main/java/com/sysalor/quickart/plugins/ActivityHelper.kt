package com.sysalor.quickart.plugins

import android.app.Activity

/** Checks a host screen before a bridge call uses it, and hands a call's outcome back. */
object ActivityHelper {
    fun check(host: Activity?): Boolean = host != null && !host.isFinishing && !host.isDestroyed

    fun reportResult(callback: (Any?) -> Unit, success: Boolean) {
        runCatching { callback(success) }
    }
}
