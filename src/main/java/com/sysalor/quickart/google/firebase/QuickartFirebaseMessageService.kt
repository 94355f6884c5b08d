/*
 * Turns every received Firebase message into a local notification that opens RouterActivity when
 * tapped. onMessageReceived extracts the title, body and data, and showNotification builds and
 * posts the notification. createClickPendingIntent maps the data entries clickType, clickValue and
 * h5Url to intent extras. Nearly every call is wrapped in runCatching, so failures are dropped
 * silently.
 */
package com.sysalor.quickart.google.firebase

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.sysalor.quickart.ui.activity.RouterActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

class QuickartFirebaseMessageService : FirebaseMessagingService() {
    companion object {
        /**
         * Every pending intent shares this code, so a new one updates the extras of
         * the previous one.
         */
        const val REQUEST_CODE = 0
        /**
         * The builder posts to this channel id; on Android O and above the channel must exist on
         * the device for the notification to appear.
         */
        private const val CHANNEL_ID = "quickart"
    }

    /**
     * A fixed id, so each new notification replaces the one still shown rather than stacking.
     */
    val notificationId = 1000

    fun createClickPendingIntent(data: Map<String, String>): PendingIntent? {
        val intent = Intent(this, RouterActivity::class.java)
        // takeUnless turns missing or blank values into null, so a clickType of "" or "  " counts
        // as absent.
        val clickType = data["clickType"].takeUnless { it.isNullOrBlank() }
        val clickValue = data["clickValue"].takeUnless { it.isNullOrBlank() }

        // Both values are required; for example, clickType "2" with no clickValue falls back to
        // the home page and drops h5Url as well.
        if (clickType != null && clickValue != null) {
            val h5Url = data["h5Url"].takeUnless { it.isNullOrBlank() }
            if (h5Url != null) {
                runCatching { intent.putExtra("h5Url", h5Url) }
            }
            runCatching { intent.putExtra("clickType", clickType) }
            runCatching { intent.putExtra("clickValue", clickValue) }
        } else {
            // No complete routing info: open the home page
            runCatching { intent.putExtra("clickType", "1") }
            runCatching { intent.putExtra("clickValue", "HOMEPAGE") }
        }

        // If creation fails this returns null, and the notification is then built without a tap
        // action.
        return runCatching {
            // Android 12 and above require a mutability flag, so FLAG_IMMUTABLE is set there;
            // older versions use FLAG_ONE_SHOT, so the intent fires only once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.getActivity(
                    this,
                    REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                PendingIntent.getActivity(
                    this,
                    REQUEST_CODE,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT
                )
            }
        }.getOrNull()
    }

    fun showNotification(title: String, message: String, data: Map<String, String>) {
        // If the lookup fails, a null sound is passed on to setSound.
        val soundUri = runCatching { RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION) }.getOrNull()

        val pendingIntent = runCatching { createClickPendingIntent(data) }.getOrNull()

        // If building fails, the method returns without posting anything.
        val notificationBuilder = runCatching {
            NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher_round)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(soundUri)
                .setContentIntent(pendingIntent)
        }.getOrNull() ?: return

        val notificationManager =
            runCatching { getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager }.getOrNull()
                ?: return

        // Channel setup runs only on Android O and above; its failures are ignored and notify is
        // still attempted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runCatching {
                com.bytedance.sdk.component.Ht.ZRu.Ht.a_2.p()
                notificationManager.createNotificationChannel(com.bytedance.sdk.component.Ht.ZRu.Ht.a_2.a())
            }
        }

        runCatching { notificationManager.notify(notificationId, notificationBuilder.build()) }
    }

    /**
     * Runs for each incoming message, and no error escapes it.
     */
    override fun onMessageReceived(message: RemoteMessage) {
        runCatching { super.onMessageReceived(message) }

        val notification = runCatching { message.notification }.getOrNull()
        val data = runCatching { message.data }.getOrDefault(emptyMap())

        runCatching {
            // A missing title or body falls back to "quickart", so data-only messages still
            // produce a notification.
            showNotification(
                notification?.title ?: "quickart", notification?.body ?: "quickart", data
            )
        }
    }

    override fun onNewToken(token: String) {
        runCatching { super.onNewToken(token) }
        // The token is only logged here.
        runCatching { Log.d("token", "fms token:$token") }
    }
}
