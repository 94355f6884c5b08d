package com.sysalor.quickart.google.firebase

import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import java.util.concurrent.TimeUnit

/**
 * QuickArt's remote config over Firebase Remote Config: the in-app defaults of
 * res/xml/quickart_remote_config_defaults.xml until a fetch brings the server's values.
 */
class FirebaseConfig private constructor() {
    companion object {
        val instance: FirebaseConfig by lazy { FirebaseConfig() }
    }

    private val remoteConfig: FirebaseRemoteConfig by lazy {
        FirebaseRemoteConfig.getInstance().also { it.setDefaultsAsync(R.xml.quickart_remote_config_defaults) }
    }

    /** Fetches and activates the server's values; on failure the values in force stay. Blocks: call off the main thread. */
    suspend fun fetchConfig(): Boolean =
        runCatching { Tasks.await(remoteConfig.fetchAndActivate(), 10, TimeUnit.SECONDS) }.getOrDefault(false)

    fun getBoolean(key: String, default: Boolean): Boolean =
        if (remoteConfig.getString(key).isEmpty()) default else remoteConfig.getBoolean(key)

    fun getString(key: String, default: String): String = remoteConfig.getString(key).ifEmpty { default }

    fun b(key: String, default: String): String = getString(key, default)
}
