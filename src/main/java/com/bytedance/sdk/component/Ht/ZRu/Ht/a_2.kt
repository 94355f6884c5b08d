package com.bytedance.sdk.component.Ht.ZRu.Ht

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

/**
 * QuickArt's notification channels (parked under this name by the shrinker, not a ByteDance
 * class): "quickart" for push messages and "art" for the AI generation work.
 */
object a_2 {
    /** Channels exist from Android 8 on; below it there is none to make. */
    @JvmStatic
    fun p() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "notification channels need Android 8" }
    }

    @JvmStatic
    fun a(): NotificationChannel = NotificationChannel("quickart", "QuickArt", NotificationManager.IMPORTANCE_DEFAULT)

    @JvmStatic
    fun z(): NotificationChannel = NotificationChannel("art", "AI art", NotificationManager.IMPORTANCE_LOW)
}
