package analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.sysalor.quickart.App

/** QuickArt's analytics events, logged to Firebase Analytics. */
object AnalyticsUtil {
    fun logEvent(name: String, params: Bundle? = null) {
        runCatching { FirebaseAnalytics.getInstance(App.instance).logEvent(name, params) }
    }
}

/** The points SDK's events, logged as the app's analytics events. */
object ChatAdapter {
    fun trackEvent(name: String) = AnalyticsUtil.logEvent(name)
}
