package analytics

import android.widget.Toast
import config.AppConfig
import listeners.ListenerChain

/** Tells the user the update check's outcome in a toast, placed as [listener] says. */
object EventReporter {
    var listener: ListenerChain? = null

    fun report(message: String) {
        val toast = Toast.makeText(AppConfig.getApp(), message, Toast.LENGTH_SHORT)
        listener?.let { toast.setGravity(it.gravity, 0, 0) }
        toast.show()
    }
}
