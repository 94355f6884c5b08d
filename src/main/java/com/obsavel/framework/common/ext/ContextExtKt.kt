package com.obsavel.framework.common.ext

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.ColorRes

/**
 * 检查权限
 */
fun androidx.fragment.app.q_2?.checkPermissions(
    permissions: Array<String>,
    onGranted: () -> Unit,
    onDenied: () -> Unit = { this?.toastDebugOnly("没有权限!") }
) {
    // A null receiver returns at once, and neither callback runs.
    if (this == null) return
    // 订阅授权结果
    d7.e_2(this).a(*permissions)
        .a(
            xc.b_2(
                tc.b_2<Boolean> { grented ->
                    if (grented) {
                        onGranted()
                    } else {
                        // The default onDenied shows no toast, because toastDebugOnly only prints.
                        onDenied()
                    }
                },
                vc.a_2.d,
                vc.a_2.b,
                vc.a_2.c
            )
        )
}

/**
 * Return the color
 * 返回颜色
 */
fun Context.getColorInt(@ColorRes resId: Int): Int {
    return e0.b_2.b(this, resId)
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
    // Failures such as no matching activity, or a non-activity context without
    // FLAG_ACTIVITY_NEW_TASK, are only printed.
    try {
        val viewIntent = Intent("android.intent.action.VIEW", Uri.parse(uriString))
        // A null flags value leaves the intent's flags unchanged.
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
