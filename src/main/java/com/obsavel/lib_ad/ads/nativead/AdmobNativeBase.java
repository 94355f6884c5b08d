/*
 * Loads one AdMob native ad per instance and keeps it until it is destroyed or replaced. loadAd
 * posts the request to the main thread. A successful load runs handleLoaded, which stores the ad
 * and fires eventAdSuccess. SimpleAdListener routes failure, impression, click and close to the
 * base hooks and, on failure, also calls nextLoad on the load listener. isLoaded, getNativeAd and
 * destroyAd all work off the single stored ad.
 */
package com.obsavel.lib_ad.ads.nativead;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.obsavel.framework.core.base.BaseApplication;
import com.obsavel.lib_ad.ads.adinterface.IAdLoadInterface;

import logging.Logger2;

public abstract class AdmobNativeBase extends AdmobBase {

    private NativeAd mNativeAd;


    public final void loadAd() {
        // Only an ad that is already stored stops a new request; a call made while an earlier
        // request is still pending starts a second one.
        if (isLoaded()) {
            return;
        }
        Logger2.INSTANCE.log("AdmobNativeAd", "加载广告---" + getMPalcementId() + "---开始");
        toast("开始");
        // 在主线程中加载广告
        Handler handler = new Handler(Looper.getMainLooper());
        // The builder and the load run inside a task posted to the main looper, so a caller on any
        // thread starts the load there.
        handler.post(() -> buildAndLoad(this));
    }

    private static void handlePaidEvent(AdValue value) {
    }

    private static final void buildAndLoad(AdmobNativeBase base) {
        AdLoader.Builder builder = new AdLoader.Builder(BaseApplication.Companion.getInstance(), base.getMPalcementId());
        builder.forNativeAd(nativeAd -> handleLoaded(base, nativeAd)).withAdListener(base.new SimpleAdListener()).withNativeAdOptions(new NativeAdOptions.Builder().setMediaAspectRatio(4).build()).build().loadAd(base.getAdRequest());
    }

    private static final void handleLoaded(AdmobNativeBase base, NativeAd nativeAd) {
        Logger2.INSTANCE.log("AdmobNativeAd", "加载广告---" + base.getMPalcementId() + "---成功");

        nativeAd.setOnPaidEventListener(AdmobNativeBase::handlePaidEvent);
        base.eventAdSuccess();
        base.toast("成功");
        // The previous ad is destroyed only when a different ad replaces it, so overlapping
        // requests leave just the latest ad stored.
        if (base.mNativeAd != null && base.mNativeAd != nativeAd) {
            base.mNativeAd.destroy();
        }
        base.mNativeAd = nativeAd;
    }

    public final boolean isLoaded() {
        return this.mNativeAd != null;
    }

    /**
     * Clearing the field makes isLoaded return false, so the next loadAd requests a new ad.
     */
    public final void destroyAd() {
        if (this.mNativeAd != null) {
            this.mNativeAd.destroy();
        }

        this.mNativeAd = null;
    }

    public final NativeAd getNativeAd() {
        return this.mNativeAd;
    }

    public final NativeAd getMNativeAd() {
        return this.mNativeAd;
    }

    public final void setMNativeAd(NativeAd mNativeAd) {
        this.mNativeAd = mNativeAd;
    }

    public final class SimpleAdListener extends AdListener {
        public void onAdImpression() {
            super.onAdImpression();
            AdmobNativeBase.this.eventAdShow();
        }

        public void onAdFailedToLoad(LoadAdError error) {
            super.onAdFailedToLoad(error);
            // A null load listener is skipped; failure then only toasts, logs and calls
            // eventAdFail.
            IAdLoadInterface loadListener = AdmobNativeBase.this.getLoadListener();
            if (loadListener != null) {
                loadListener.nextLoad();
            }

            AdmobNativeBase.this.toast("失败");
            Logger2.INSTANCE.log("AdmobNativeAd", "加载广告---" + AdmobNativeBase.this.getMPalcementId() + "---失败:" + error.getMessage());
            AdmobNativeBase.this.eventAdFail();
        }

        public void onAdClosed() {
            super.onAdClosed();
            AdmobNativeBase.this.eventAdDismiss();
        }

        public void onAdClicked() {
            super.onAdClicked();
            AdmobNativeBase.this.eventAdClick();
        }
    }
}
