package logging

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

/** A logger the app installs in [LogManager]. */
interface Logger {
    fun log(priority: Int, tag: String, message: String)
}

/**
 * QuickArt's log setup: the logger, the application and the strategy that LifecycleApplication
 * installs at start.
 */
object LogManager {
    var logger: Logger? = null
    var application: Application? = null
    var strategy: LogStrategy? = null

    /** Logs through the installed logger, tagged with the current activity's name when there is one. */
    fun log(priority: Int, message: String) {
        val tag = ActivityTracker.getInstance().current?.javaClass?.simpleName ?: "QuickArt"
        logger?.log(priority, tag, message)
    }
}

/** Where the logs of an application go: the application they are written for. */
class LogStrategy {
    var application: Application? = null
}

/** Follows the activity on top, so that log lines can name it. */
class ActivityTracker private constructor() : Application.ActivityLifecycleCallbacks {
    companion object {
        private val instance = ActivityTracker()

        @JvmStatic
        fun getInstance(): ActivityTracker = instance
    }

    private var top: WeakReference<Activity>? = null

    val current: Activity? get() = top?.get()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        top = WeakReference(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (top?.get() === activity) top = null
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
