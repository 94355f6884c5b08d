/*
 * Loads and shows one AdMob interstitial used when the user returns home. initInterstitialAd
 * fetches the ad and wires its paid, show, click and dismiss callbacks. showAd puts up a loading
 * dialog; 500 ms later the main-thread handler dismisses it and shows the ad on the stored
 * Activity. After a dismissal, BackHomeAdHandle is asked to reload; after a failed load, its
 * initAd is called.
 */
package com.obsavel.lib_ad.backhomeinterstitialad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import android.os.Bundle;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.lib_ad.config.AdContext;
import com.obsavel.lib_ad.handle.BackHomeAdHandle;
import com.obsavel.lib_ad.utils.PaidEvent;

import app.toast.ToastHelper;

public class BackHomeInterstitialAd {

    private static final String TAG = "AdmobInterstitialAdForBackHome";

    private static BackHomeInterstitialAd mFaceBookNativeAd;

    public static BackHomeInterstitialAd getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new BackHomeInterstitialAd();
        }
        return mFaceBookNativeAd;
    }

    public AdView adView = null;
    public String mPalcementId = "ca-app-pub-0000000000000000/2222222222";
    private InterstitialAd mInterstitialAd;
    private ProgressDialog pd;

    private Context mContext;
    /**
     * Set true on load, and false on load failure or dismissal; it stays true while the ad is on
     * screen, even though mInterstitialAd is already null by then.
     */
    private boolean isLoaded = false;

    /*Toast*/
    private void showToast(boolean isSuc) {
        if (Tools.isApkDebuggable()) {
            ToastHelper.INSTANCE.show("AdMob返回主界面广告加载" + (isSuc ? "成功" : "失败") + "--" + "AdId= " + mPalcementId);
        }
    }

    public AdView getNextBannerAd() {
        return adView;
    }

    /**
     * Handles message 0 posted by showAd: closes the loading dialog, then shows the ad only if the
     * stored context is an Activity and an ad is still held.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null && pd.isShowing()) {
                // Any exception from dismiss is dropped, so the show step below still runs.
                try {
                    pd.dismiss();
                } catch (Exception e) {
                }
            }
            if (mContext == null || !(mContext instanceof Activity) || mInterstitialAd == null) {
                return;
            }
            mInterstitialAd.show((Activity) mContext);
            // Clearing the context means a later stray message returns early.
            mContext = null;
        }
    };

    public void initInterstitialAd() {
        if (AdContext.context == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(AdContext.context, mPalcementId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        setIsLoaded(true);
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setOnPaidEventListener(adValue -> {
                            String adapterClass = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                            // Revenue is reported only when the response names a mediation adapter
                            // class; an empty or null name skips the report.
                            if (!TextUtils.isEmpty(adapterClass)) {
                                PaidEvent.INSTANCE.admobPaidEvent(adValue, mPalcementId,adapterClass);
                            }
                        });

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Besides requesting a reload, any pending show message is
                                // removed.
                                BackHomeAdHandle.getInstance().reloadAd();
                                setIsLoaded(false);
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // The ad is dropped as soon as it shows, so a showAd call during
                                // or after display schedules nothing until a new load arrives.
                                mInterstitialAd = null;
                                StatisticsAgent.INSTANCE.onFbEvent("返回插屏广告展示成功", new Bundle());
                            }

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                StatisticsAgent.INSTANCE.onFbEvent("返回插屏广告点击", new Bundle());
                            }
                        });
                        showToast(true);
                        StatisticsAgent.INSTANCE.onFbEvent("返回插屏广告加载成功", new Bundle());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // A failure leaves no ad held and passes recovery to
                        // BackHomeAdHandle.initAd.
                        setIsLoaded(false);
                        showToast(false);
                        BackHomeAdHandle.getInstance().initAd();
                        mInterstitialAd = null;
                        StatisticsAgent.INSTANCE.onFbEvent("返回插屏广告加载失败", new Bundle());
                    }
                });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    /**
     * Non-Activity contexts are ignored. The context is stored even when no ad is ready, but the
     * dialog, the delayed show and the daily count happen only if an ad is held and no show is
     * already pending.
     */
    public void showAd(Context mContext) {
        if (!(mContext instanceof Activity)) {
            return;
        }
        this.mContext = mContext;
        if (mInterstitialAd != null && !handler.hasMessages(0)) {
            pd = ProgressDialog.show(mContext, "", mContext.getString(com.obsavel.lib_ad.R.string.loading));
            if (handler != null) {
                // Example: two taps within 500 ms schedule one show, because the second sees
                // message 0 pending and skips; the count rises once, before the ad is actually
                // displayed.
                handler.sendEmptyMessageDelayed(0, 500L);
            }

            BackHomeAdControl.INSTANCE.addOpenBackHomeInterTimes();
        }
    }
}
