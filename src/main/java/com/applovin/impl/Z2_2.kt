package com.applovin.impl

import android.content.Context
import android.widget.Toast

/** QuickArt's toasts, parked under this name by the shrinker (not an AppLovin class). */
object Z2_2 {
    /** A toast of a string resource over a screen (length 0 short, 1 long). */
    @JvmStatic
    fun u(context: Context, resId: Int, owner: Any?, length: Int) {
        Toast.makeText(context, context.getString(resId), if (length == 1) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }

    /** The same toast over whatever shows (the app's context). */
    @JvmStatic
    fun p(resId: Int, length: Int) = u(com.sysalor.quickart.App.instance, resId, null, length)
}
