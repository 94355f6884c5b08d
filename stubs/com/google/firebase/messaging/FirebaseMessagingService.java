/*
 * Stand-in for com.google.firebase.messaging.FirebaseMessagingService of the Firebase Cloud Messaging
 * SDK, which cannot be had in this build. A plain Service: messages and tokens reach it only when
 * something calls onMessageReceived / onNewToken (there is no FCM connection here).
 */
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }

    public void onDeletedMessages() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
