/*
 * Stand-in for com.google.android.gms.ads.nativead.NativeAd of the Google Mobile Ads SDK
 * (play-services-ads), which cannot be had in this build. Native loads never fill (see AdLoader),
 * so no instance is ever handed out.
 */
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getCallToAction();

    public abstract ResponseInfo getResponseInfo();

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
