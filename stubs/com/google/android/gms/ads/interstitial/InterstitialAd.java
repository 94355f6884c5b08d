/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd of the Google Mobile Ads SDK
 * (play-services-ads), which cannot be had in this build. load() fills (or reports no fill, see
 * LoadAdError) on the main thread; show() puts up the plain full-screen ad of FullScreenAd.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAd extends FullScreenAd {

    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        LoadAdError.reportLoad(loadCallback, new InterstitialAd(adUnitId) {
        });
    }

    public void show(Activity activity) {
        present(activity, null);
    }
}
