/*
 * Stand-in for com.google.android.gms.ads.AdLoadCallback of the Google Mobile Ads SDK (play-services-ads),
 * which cannot be had in this build. Base of the full-screen formats' load callbacks.
 */
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {

    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
