package com.facebook.appevents

import android.app.Activity
import androidx.lifecycle.LifecycleOwner

/**
 * QuickArt's in-app review step (parked under this name by the shrinker). The Play review service
 * is not part of this build, so no review sheet shows and the flow ends at once.
 */
object j_2 {
    @JvmStatic
    fun s(activity: Activity, owner: LifecycleOwner, onDone: () -> Unit) {
        onDone()
    }
}
