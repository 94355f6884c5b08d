package com.sysalor.quickart

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.startup.AppInitializer
import com.bumptech.glide.Glide
import androidx.work.Configuration
import com.bumptech.glide.GlideBuilder
import com.google.firebase.FirebaseApp
import com.sysalor.quickart.ad.AppOpenInitializer
import com.sysalor.quickart.ui.activity.SplashActivity
import config.AppConfig

/**
 * QuickArt's Application: the instance its screens and helpers reach through [instance], [app]
 * and [application], with the app's config behind [getConfig].
 */
class App : LifecycleApplication(), Configuration.Provider {
    companion object {
        @JvmStatic
        lateinit var instance: App
            private set

        val app: App get() = instance

        val application: Application get() = instance
    }

    override fun onCreate() {
        instance = this
        super.onCreate()
        FirebaseApp.initializeApp(this)
        // The startup provider does not run here, so the app has androidx.startup run its initializer.
        AppInitializer.getInstance(this).initializeComponent(AppOpenInitializer::class.java)
        // Glide's annotation processor, which would register the app's Glide module, does not
        // run here (and its generated module would apply to InShow too), so the app applies it.
        Glide.init(this, GlideBuilder().also { GlideMemoryModule().applyOptions(this, it) })
    }

    /**
     * Back from the background: the splash, started without ACTION_MAIN, shows the cached app-open
     * ad (none for a user who has paid) and closes back to the screen the user left.
     */
    override fun onReturnToForeground(activity: Activity?) {
        activity?.startActivity(Intent(activity, SplashActivity::class.java))
    }

    fun getConfig(): AppConfig = AppConfig

    val isVip: Boolean get() = AppConfig.isVip

    /** WorkManager (the AI steps' worker) is set up on first use, as the manifest drops its start-up initializer. */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setDefaultProcessName(packageName).build()
}
