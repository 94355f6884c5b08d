package com.obsavel.framework.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Sends a custom event to Firebase Analytics.
 */
public final class FirebaseEventUtil {
    private FirebaseEventUtil() {
    }

    public static void event(Context context, String id, Bundle bundle) {
        if (context == null || id == null) {
            return;
        }
        FirebaseAnalytics.getInstance(context).logEvent(id, bundle);
    }
}
