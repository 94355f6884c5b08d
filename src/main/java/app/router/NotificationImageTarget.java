/*
 * Glide target that receives a downloaded bitmap for a push notification. It puts the bitmap into
 * a big-picture style on the given builder and posts the notification through the given manager.
 * The notification id is taken from the messaging service's counter, which is advanced on each
 * post.
 */
package app.router;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obsavel.inshow.push.service.MyFirebaseMessagingService;

import kotlin.jvm.internal.Intrinsics;

public final class NotificationImageTarget extends CustomTarget {
        public NotificationImageTarget(NotificationCompat.Builder builder, NotificationManager notificationManager, MyFirebaseMessagingService myFirebaseMessagingService) {
            // Integer.MIN_VALUE for width and height is Glide's SIZE_ORIGINAL, so the image loads
            // at its full size without scaling.
            super(Integer.MIN_VALUE, Integer.MIN_VALUE);
            this.request = builder;
            this.notificationManager = notificationManager;
            this.service = myFirebaseMessagingService;
        }

        @Override
        public final void onResourceReady(Object resourceObject, Transition transition) {
            Bitmap resource = (Bitmap) resourceObject;
            Intrinsics.checkNotNullParameter(resource, "resource");
            NotificationCompat.Builder builder = request;
            NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
            style.bigPicture(resource);
            // Passing a null large icon hides the large icon while the notification is expanded,
            // so only the big picture shows.
            style.bigLargeIcon((Bitmap) null);
            builder.setStyle(style);
            // Post-increment uses the current counter value and then advances it. For example, an
            // id of 5 posts notification 5 and leaves the counter at 6, so the next post does not
            // replace this one.
            notificationManager.notify(service.notificationId++, request.build());
        }

        @Override
        public final void onLoadCleared(Drawable drawable) {
        }

        public final NotificationCompat.Builder request;
        public final NotificationManager notificationManager;
        public final MyFirebaseMessagingService service;
        }
