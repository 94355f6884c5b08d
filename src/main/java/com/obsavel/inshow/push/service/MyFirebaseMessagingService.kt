/*
 * Receives Firebase Cloud Messaging traffic. A refreshed registration token goes to PushPref, and
 * a message with a notification payload becomes a system notification. The tap and dismiss
 * PendingIntents both start FireBaseOpenNotificationService with the whole RemoteMessage attached,
 * marked with action type 1 and 0, so that service decides what a tap does. On Android 8 and later
 * the "Waazy" channel is created before the builder uses it. When the data map holds a picUrl,
 * Glide loads it as a bitmap into NotificationImageTarget instead of posting directly.
 */
package com.obsavel.inshow.push.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obsavel.framework.common.mmkv.PushPref
import com.obsavel.lib_ad.R
import logging.Logger2 as Logger
import app.router.NotificationImageTarget

class MyFirebaseMessagingService : FirebaseMessagingService() {


    /**
     * Each notification posted without a picture takes the next id, so 1010, 1011 and so on stack
     * rather than replace each other. The count restarts when the service is recreated.
     */
    @JvmField
    var notificationId = 1010
    var context: Context? = null
    override fun onCreate() {
        super.onCreate()
        context = this
    }

    /**
     * Called when the FCM registration token is updated; the new token is saved.
     */
    override fun onNewToken(token: String) {

        super.onNewToken(token)
        Logger.debug("Refreshed token")
        PushPref.setFcmToken(token)
    }


    override fun onMessageReceived(remoteMessage: RemoteMessage) {


        Logger.info( "From: " + remoteMessage.from)
        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty()) {
            Logger.debug( "Message data payload: " + remoteMessage.data)
        }
        // Both intents target the same service and differ only in extras, which PendingIntent
        // matching ignores; a distinct pair of request codes per message keeps them separate,
        // otherwise FLAG_UPDATE_CURRENT would make dismiss and tap share one intent.
        val uMessageService = Intent(context, FireBaseOpenNotificationService::class.java)
        uMessageService.putExtra("uActionType", 0)
        uMessageService.putExtra("uMessage", remoteMessage)
        val uMessageService1 = Intent(context, FireBaseOpenNotificationService::class.java)
        uMessageService1.putExtra("uActionType", 1)
        uMessageService1.putExtra("uMessage", remoteMessage)
        // Only messages with a notification payload produce a notification; data-only messages
        // stop after logging.
        remoteMessage.notification?.let { notification ->

            val data:Map<String,String> = remoteMessage.data
            var picUrl:String? = null
            if(data.containsKey("picUrl")){
                picUrl = data["picUrl"]
            }
            Logger.debug("picUrl:$picUrl")

            val title = remoteMessage.notification?.title
            val content = remoteMessage.notification?.body

            uMessageService1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // toInt keeps the low 32 bits of the clock, and the shift makes the code even, so
            // requestCode + 1 is odd. For example, low bits of 1000 give 2000 for open and 2001
            // for dismiss.
            val requestCode = System.currentTimeMillis().toInt() shl 1
            val openPendingIntent = PendingIntent.getService(applicationContext, requestCode, uMessageService1,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)

            uMessageService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var removePendingIntent = PendingIntent.getService(applicationContext, requestCode + 1, uMessageService,
                    PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT)
            val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val NOTIFICATION_CHANNEL_ID = "Waazy"
                val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID, "Waazy Push Channel", importance)

                // SECRET keeps this channel's notifications off a secure lock screen.
                notificationChannel.lockscreenVisibility = Notification.VISIBILITY_SECRET
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = Color.RED
                notificationChannel.enableVibration(true)
                // Waits 100 ms, vibrates for 100 ms, then pauses for 200 ms.
                notificationChannel.vibrationPattern = longArrayOf(100, 100, 200)
                manager.createNotificationChannel(notificationChannel)
            }
            // The channel id here must equal the one created above, or the notification is not
            // shown on Android 8 and later.
            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCompat.Builder(this, "Waazy") else NotificationCompat.Builder(applicationContext).setPriority(
                    NotificationCompat.PRIORITY_DEFAULT)
            builder.setColor(ContextCompat.getColor(applicationContext, R.color.colorAccent))
                    .setAutoCancel(true)
                    .setSmallIcon(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.drawable.ic_launcher_white)
                    .setContentTitle(if (!title.isNullOrBlank()) title else applicationContext.getString(R.string.app_name))
                    .setContentText(content ?: "")
                    .setContentIntent(openPendingIntent)
                    .setDeleteIntent(removePendingIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
            // A missing or empty picUrl posts at once. Any other value hands the builder and
            // manager to NotificationImageTarget, and this method posts nothing itself.
            if(picUrl != null && picUrl != ""){
                Glide.with(applicationContext).asBitmap().load(picUrl).into(NotificationImageTarget(builder,manager,this) as CustomTarget<Bitmap>)
            } else {
                manager.notify(notificationId++, builder.build())
            }
        }

    }
}
