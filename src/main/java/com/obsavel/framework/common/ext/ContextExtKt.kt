/*
 * Context helpers for permission checks, colors, the soft keyboard and opening a link. None of
 * them prompt the user: the permission check only reads the current grants, and the keyboard calls
 * go straight to the InputMethodManager.
 */
@file:JvmName("ContextExtKt")

package com.obsavel.framework.common.ext

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * 检查权限
 */
fun FragmentActivity?.checkPermissions(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit = { this?.toastDebugOnly("没有权限!") }
) {
    // A null activity runs neither callback.
    if (this == null) return
    // 订阅授权结果: the current grant state of every permission, without asking the user
    val grented = permissions.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    // An empty permissions array counts as granted. The default onDenied only prints, because
    // toastDebugOnly suppresses the toast.
    if (grented) {
        onGranted()
    } else {
        onDenied()
    }
}

/**
 * Return the color
 * 返回颜色
 */
fun Context.getColorInt(@ColorRes resId: Int): Int {
    return ContextCompat.getColor(this, resId)
}

fun Context.hideSoftInputFromWindow(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
        view.windowToken, 0
    )
}

/**
 * 打开浏览器
 * @param uriString 链接
 */
fun Context.openBrowser(uriString: String, flags: Int? = null) {
    // Any failure, such as no app able to handle the link, is only printed, so the caller gets no
    // signal.
    try {
        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(uriString))
        flags?.let {
            viewIntent.also {
                it.addFlags(flags)
            }
        }
        startActivity(viewIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 显示软键盘
 */
fun Context.showSoftInput(view: View) {
    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
        view,
        InputMethodManager.SHOW_FORCED
    )
}
