/*
 * Works out whether the app left and re-entered the foreground by combining activity-stop and
 * trim-memory callbacks. When an activity resumes more than three seconds after the recorded
 * background time, it calls the onReturnToForeground hook. onCreate sets up logging and registers
 * this class for lifecycle callbacks. attachBaseContext wraps the base context with the saved or
 * default language before the application starts.
 */
package com.sysalor.quickart

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.bumptech.glide.Glide
import com.sysalor.quickart.utils.AppUtils
import logging.ActivityTracker
import logging.LogManager
import logging.LogStrategy
import logstyle.DefaultLogger

open class LifecycleApplication : MultiDexApplication(), Application.ActivityLifecycleCallbacks {
    companion object {
        /**
         * The values are only compared with each other, so any three distinct ints would work.
         */
        const val ACTIVITY_CREATED = 0
        const val ACTIVITY_RESUMED = 1
        const val ACTIVITY_STOPPED = 2
    }

    /**
     * Current lifecycle state: [ACTIVITY_CREATED], [ACTIVITY_RESUMED] or [ACTIVITY_STOPPED].
     */
    var lifecycleState = ACTIVITY_CREATED

    /**
     * Called when an activity resumes more than three seconds after the app went to the background.
     * @param activity the resumed activity
     */
    open fun onReturnToForeground(activity: Activity?) {}

    /**
     * Set when an activity stops while the app is no longer in the foreground.
     */
    var wasStopped = false

    /**
     * A resume counts as a return only if a stop or trim flagged the background. Both flags are
     * cleared so that one return fires the hook at most once. Example: background at 10000 ms and
     * resume at 14000 ms gives 4000 > 3000, so the hook runs; a resume at 12000 ms gives 2000, so
     * no hook, but the flags are still reset.
     */
    final override fun onActivityResumed(activity: Activity) {
        if (trimmedInBackground || wasStopped) {
            trimmedInBackground = false
            wasStopped = false
            lifecycleState = ACTIVITY_RESUMED

            val now = System.currentTimeMillis()
            if (lifecycleState == ACTIVITY_RESUMED && now - backgroundTimeMillis > 3000L) {
                onReturnToForeground(activity)
            }
        } else {
            // Switching between activities while in the foreground takes this branch.
            lifecycleState = ACTIVITY_CREATED
        }
    }

    final override fun onActivityStopped(activity: Activity) {
        // The foreground is checked after the stop, so stopping one activity while another of the
        // app's activities is visible is not a background move.
        if (!AppUtils.isAppInForeground(this)) {
            lifecycleState = ACTIVITY_STOPPED
            backgroundTimeMillis = System.currentTimeMillis()
            wasStopped = true
        } else {
            lifecycleState = ACTIVITY_CREATED
        }
    }

    final override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    final override fun onActivityStarted(activity: Activity) {}
    final override fun onActivityPaused(activity: Activity) {}
    final override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    final override fun onActivityDestroyed(activity: Activity) {}

    override fun onCreate() {
        super.onCreate()
        // Any logger assigned before onCreate is kept across initLogger; if there is none,
        // DefaultLogger is installed.
        val tempLogger = LogManager.logger
        initLogger()
        LogManager.logger = tempLogger ?: DefaultLogger()
        registerActivityLifecycleCallbacks(this)
    }

    private fun initLogger() {
        // This must be set first because the lines below read it back from LogManager.
        LogManager.application = this
        val strategy = LogStrategy()
        LogManager.strategy = strategy
        val application = LogManager.application
        strategy.application = application
        val tracker = ActivityTracker.getInstance()
        // The tracker receives lifecycle callbacks alongside this class, registered through the
        // application stored in LogManager.
        application?.registerActivityLifecycleCallbacks(tracker)
    }

    final override fun onLowMemory() {
        super.onLowMemory()
        // Frees Glide's in-memory data and then asks the VM to collect garbage.
        Glide.get(this).clearMemory()
        System.gc()
    }

    /**
     * Set when memory is trimmed while the app is no longer in the foreground.
     */
    var trimmedInBackground = false

    /**
     * Time at which the app was last seen going to the background.
     */
    var backgroundTimeMillis: Long = 0

    final override fun onTrimMemory(level: Int) {
        try {
            super.onTrimMemory(level)
            when (level) {
                // Only these three levels update trimmedInBackground; any other level keeps the
                // previous flag but still runs the state update below.
                ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN, ComponentCallbacks2.TRIM_MEMORY_BACKGROUND ->
                    trimmedInBackground = !AppUtils.isAppInForeground(this)
                ComponentCallbacks2.TRIM_MEMORY_COMPLETE ->
                    trimmedInBackground = !AppUtils.isAppInForeground(this)
            }
            // A background trim also refreshes backgroundTimeMillis, so the three-second delay is
            // measured from the latest trim and not from the earlier stop.
            if (trimmedInBackground) {
                backgroundTimeMillis = System.currentTimeMillis()
                lifecycleState = ACTIVITY_STOPPED
            } else {
                lifecycleState = ACTIVITY_CREATED
            }
        } catch (x: Exception) {
            x.printStackTrace()
        }
    }

    final override fun attachBaseContext(base: Context?) {
        var context = base
        if (context != null) {
            // The default language is used when nothing is stored or the preferences cannot be
            // read.
            var language = AppUtils.getDefaultLanguage(context)
            // Language chosen by the user, falling back to the default one
            if (!TextUtils.isEmpty("LANGUAGE")) {
                var savedLanguage: String? = language
                try {
                    // The stored value is read under the "LANGUAGE" key in the "collage_maker"
                    // preferences, with the default language as fallback.
                    savedLanguage = context.getSharedPreferences("collage_maker", Context.MODE_PRIVATE)
                        .getString("LANGUAGE", language)
                } catch (e: Exception) {
                    // keep the default language
                }
                language = savedLanguage.toString()
            }
            // If wrapContext returns null, the unwrapped base context is attached.
            context = AppUtils.wrapContext(context, language) ?: context
        }
        super.attachBaseContext(context)
        MultiDex.install(this)
    }
}
