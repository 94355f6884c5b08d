/*
 * Stand-in for com.google.android.gms.ads.LoadAdError of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. It also holds how the stand-in answers a load: every load fills
 * (the ad arrives later on the main thread, as from the real SDK), unless the system property ads.fill
 * is "false"; then every load ends with noFill(), so the app's failure paths run. A run picks that with
 * -Dads.fill=false on its command line, a test with System.setProperty("ads.fill", "false").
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

    /** Whether loads fill: yes, unless the system property ads.fill is "false". */
    static boolean fills() {
        return !"false".equals(System.getProperty("ads.fill"));
    }

    /** The error a load reports when loads do not fill. */
    static LoadAdError noFill() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads");
    }

    /** Load results arrive later on the main thread, as they do from the real SDK. */
    static void postToMain(Runnable action) {
        new Handler(Looper.getMainLooper()).post(action);
    }

    /** Reports a load of a full-screen format to its callback: the ad, or "no fill". */
    public static <T> void reportLoad(final AdLoadCallback<T> callback, final T ad) {
        if (callback == null) return;
        final boolean fill = fills();
        postToMain(new Runnable() {
            @Override
            public void run() {
                if (fill) {
                    callback.onAdLoaded(ad);
                } else {
                    callback.onAdFailedToLoad(noFill());
                }
            }
        });
    }
}
