/*
 * Wraps ARouter navigation as extension functions on Activity and Context. Each builds a Postcard
 * for the path, lets the caller add extras, and navigates with a callback. That callback runs
 * onArrival once the target is reached and shows a debug-only toast with the path when no route
 * matches. Only the Activity variant can pass a group, which goes to ARouter's navigation overload
 * that takes a request code.
 */
@file:JvmName("ARouterExtKt")

package com.obsavel.framework.common.router

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.facade.callback.NavCallback
import com.obsavel.framework.common.ext.toastDebugOnly
import com.alibaba.android.arouter.launcher.ARouter

/**
 * 跳转的扩展方法。
 */
fun Activity.routeTo(
    path: String,
    withExtras: Postcard.() -> Unit = {},
    onArrival: () -> Unit = {},
) {
    // Passes a null group so the four-argument overload takes its plain navigation branch.
    routeTo(path, withExtras, onArrival, null)
}

fun Activity.routeTo(
    path: String,
    withExtras: Postcard.() -> Unit = {},
    onArrival: () -> Unit = {},
    group:Int?=null,
) {
    // The extras lambda runs on the postcard before navigation, so extras it adds are in place
    // when navigation starts.
    val routePost = ARouter.getInstance().build(path).also(withExtras)
    val callback = object : NavCallback() {
        override fun onArrival(postcard: Postcard?) {
            onArrival.invoke()
        }

        override fun onFound(postcard: Postcard) {
            super.onFound(postcard)
        }

        override fun onInterrupt(postcard: Postcard) {
            super.onInterrupt(postcard)
        }

        override fun onLost(postcard: Postcard?) {
            super.onLost(postcard)
            // The path may be null because the postcard parameter is nullable.
            toastDebugOnly("找不到目标：${postcard?.path}")
        }
    }
    // A null group navigates without a request code; any non-null value is passed as the request
    // code.
    if(group==null){
        routePost.navigation(this, callback)
    } else {
        routePost.navigation(this, group,callback )
    }

}
/**
 * This Context variant accepts no group and always navigates without a request code.
 */
fun Context.routeTo(
    path: String,
    withExtras: Postcard.() -> Unit = {},
    onArrival: () -> Unit = {},
) {
    val routePost = ARouter.getInstance().build(path).also(withExtras)
    val callback = object : NavCallback() {
        override fun onArrival(postcard: Postcard?) {
            onArrival.invoke()
        }

        override fun onFound(postcard: Postcard) {
            super.onFound(postcard)
        }

        override fun onInterrupt(postcard: Postcard) {
            super.onInterrupt(postcard)
        }

        override fun onLost(postcard: Postcard?) {
            super.onLost(postcard)
            toastDebugOnly("找不到目标：${postcard?.path}")
        }
    }

    routePost.navigation(this, callback)

}
