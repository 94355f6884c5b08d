/*
 * Stand-in for com.google.android.gms.ads.initialization.OnInitializationCompleteListener of the Google
 * Mobile Ads SDK (play-services-ads), which cannot be had in this build.
 */
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
