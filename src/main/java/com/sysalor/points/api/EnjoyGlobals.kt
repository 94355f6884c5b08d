package com.sysalor.points.api

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/** The points SDK's globals: its config and the screen it works for. */
object EnjoyGlobals {
    var activityRef: WeakReference<Activity>? = null

    /**
     * The points SDK's config, one store under the names its callers use: the server environment,
     * the app's name and context, and the user and device ids sent with each request.
     */
    object EnjoyConfig {
        var isSitEnv = false
        var isGlobalEnv = true
        var appName = "QuickArt"
        var contextRef: WeakReference<Context>? = null
        var activityRef: WeakReference<Activity>? = null
        var isDebug = false
        var initialized = false
        var userId = ""
        var userName = ""
        var userEmail = ""
        var openId = ""
        var channel = ""
        var deviceKey = ""

        /**
         * The host of the attempt that goes to the server's fixed IP address; a setting points it
         * at another server, such as a local one in runs and tests.
         */
        var ipDomain = "https://203.0.113.10/zone/1.0.1"

        val uuid: String get() = userId
        val deviceUuid: String get() = deviceKey

        fun context(): Context? = contextRef?.get()

        fun getContext(): Context? = context()
    }
}
