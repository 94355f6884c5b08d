package push

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.obsavel.framework.common.mmkv.PushPref

/**
 * The FCM token request finished: a token that came back is kept in the push prefs.
 */
class PushTokenSuccessListener : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) return
        val token = task.result
        if (!token.isNullOrEmpty()) {
            PushPref.setFcmToken(token)
        }
    }
}
