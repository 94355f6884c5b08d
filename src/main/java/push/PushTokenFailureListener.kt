package push

import com.google.android.gms.tasks.OnFailureListener

/**
 * The FCM token request failed: only reported, the stored token stays as it was.
 */
class PushTokenFailureListener : OnFailureListener {

    override fun onFailure(e: Exception) {
        e.printStackTrace()
    }
}
