package com.facebook.appevents.internal

import com.sysalor.quickart.google.firebase.FirebaseConfig

/** QuickArt's remote values (parked under this name by the shrinker): a config string by key, "" when unset. */
object d {
    @JvmStatic
    fun S(key: String): String = FirebaseConfig.instance.getString(key, "")
}
