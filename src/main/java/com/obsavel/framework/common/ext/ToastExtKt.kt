/*
 * Short toasts shown on the application context, callable from any object.
 */
@file:JvmName("ToastExtKt")

package com.obsavel.framework.common.ext

import android.widget.Toast
import com.obsavel.framework.core.base.BaseApplication

fun Any.toast(s: String?, isDebug: Boolean = false) {
    // Debug calls and null or blank text show nothing, so toastDebugOnly only prints.
    if (isDebug || s.isNullOrBlank()) return
    Toast.makeText(
        BaseApplication.instance,
        s,
        Toast.LENGTH_SHORT
    ).show()
}

fun Any.toastDebugOnly(s: String?) {
    toast(s, isDebug = true)
    s?.let { println(it) }
}
