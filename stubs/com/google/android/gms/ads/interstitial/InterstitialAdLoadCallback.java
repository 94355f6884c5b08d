/*
 * Stand-in for com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback of the Google Mobile
 * Ads SDK (play-services-ads), which cannot be had in this build.
 */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
