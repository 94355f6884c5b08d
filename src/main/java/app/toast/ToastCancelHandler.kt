package app.toast

import android.app.Activity
import android.app.Application
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.WindowManager
import android.widget.Toast

/**
 * Removes the toast's view from the window of the current activity.
 */
class ToastCancelHandler(val toast: Toast, application: Application) :
    Handler(Looper.getMainLooper()) {

    /**
     * Registered once at construction. It supplies the current activity whose WindowManager
     * removes the view.
     */
    val lifecycleCallbacks = ActivityTracker(this@ToastCancelHandler).also {
        application.packageName
        application.registerActivityLifecycleCallbacks(it)
    }

    var showing = false

    /**
     * Every message, whatever its what, dismisses the view.
     */
    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        dismissView()
    }

    /**
     * Removes pending messages whose what equals hashCode(). The view is removed only while
     * showing is true and an activity is current.
     */
    fun dismissView() {
        // Remove pending messages posted with this handler's hash code.
        removeMessages(hashCode())

        if (showing) {
            try {
                val activity = lifecycleCallbacks.currentActivity
                activity?.let {
                    val windowManager = activity.getSystemService(Activity.WINDOW_SERVICE) as WindowManager
                    windowManager.removeViewImmediate(toast.view)
                }
            } catch (e: IllegalArgumentException) {
                // View has already been removed.
            }
            // Reset even when there was no activity or removal failed, so a second call does
            // nothing.
            showing = false
        }
    }

}
