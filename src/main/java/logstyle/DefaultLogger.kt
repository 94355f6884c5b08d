package logstyle

import android.util.Log
import logging.Logger

/** The logger installed when the app sets none: Android's log. */
class DefaultLogger : Logger {
    override fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}
