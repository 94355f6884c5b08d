/*
 * Stand-in for com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd of the Google
 * Mobile Ads SDK (play-services-ads), which cannot be had in this build. load() fills (or reports no
 * fill, see LoadAdError) on the main thread; show() puts up the plain full-screen ad of FullScreenAd,
 * whose reward the listener hears only when the ad has played to its end.
 */
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public abstract class RewardedInterstitialAd extends FullScreenAd {

    RewardedInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            RewardedInterstitialAdLoadCallback loadCallback) {
        LoadAdError.reportLoad(loadCallback, new RewardedInterstitialAd(adUnitId) {
        });
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, listener);
    }
}
