/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. Every load of the stand-in SDK ends with noFill(): ads never fill,
 * so the app's failure paths run.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public ResponseInfo getResponseInfo() {
        return null;
    }

    /** The error every load of the stand-in reports. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Load results arrive later on the main thread, as they do from the real SDK. */
    static void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Reports "no fill" to a load callback of a full-screen format. */
    public static <T> void reportNoFill(final AdLoadCallback<T> callback) {
        if (callback == null) return;
        postToMain(new Runnable() {
            @Override
            public void run() {
                callback.onAdFailedToLoad(noFill());
            }
        });
    }
}
