/*
 * Loads and shows one Google Mobile Ads interstitial for the template-browse placement through a
 * lazily created shared instance. initInterstitialAd requests an ad with AdContext.context, and
 * the load callback stores it, sets isLoaded, and wires paid-event reporting to PaidEvent,
 * full-screen callbacks and StatisticsAgent events. showAd, given an Activity, opens a loading
 * dialog and posts message 0 with a 500 ms delay. The main-looper handler then closes the dialog
 * and shows the stored ad on that Activity. When the ad is dismissed,
 * BrowToTempleteInterstitialAdHandle.reloadAd is called, so load, show and dismiss repeat as a
 * cycle.
 */
package com.obsavel.lib_ad.templatetobrowsead;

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
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import android.os.Bundle;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.lib_ad.R;
import com.obsavel.lib_ad.config.AdContext;
import com.obsavel.lib_ad.handle.BrowToTempleteInterstitialAdHandle;
import com.obsavel.lib_ad.utils.PaidEvent;

import app.toast.ToastHelper;

public class BrowToTempleteInterstitialAd {
    private static final String TAG = "AdmobInterstitialAdForBrowToTemplete";
    /**
     * Filled on the first getInstance call and returned to every later caller.
     */
    private static BrowToTempleteInterstitialAd mFaceBookNativeAd;
    public AdView adView;
    /**
     * Activity saved by showAd for the delayed handler; the handler clears it once it has run.
     */
    private Context mContext;
    /**
     * The loaded ad waiting to be shown. It is null before any load, after a failed load and once
     * the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;
    private ProgressDialog pd;
    /**
     * Set true on load and false on load failure or dismissal. It stays true while the ad is on
     * screen, even though mInterstitialAd is already null by then.
     */
    private boolean isLoaded = false;

    public String mPalcementId = "ca-app-pub-0000000000000000/0000000000";

    public static BrowToTempleteInterstitialAd getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new BrowToTempleteInterstitialAd();
        }
        return mFaceBookNativeAd;
    }

    /**
     * Shows a toast only in debuggable builds, reporting the load result together with the
     * placement id.
     */
    private void showToast(boolean isSuccess) {
        if (Tools.isApkDebuggable()) {
            ToastHelper.INSTANCE.show("AdMob返回浏览模板广告加载" + (isSuccess ? "成功" : "失败") + "--AdId= " + mPalcementId);
        }
    }

    public AdView getNextBannerAd() {
        return adView;
    }

    public void initInterstitialAd() {
        // Without an application context no request is made and isLoaded keeps its old value.
        if (AdContext.context == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(AdContext.context, mPalcementId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        setIsLoaded(false);
                        showToast(false);
                        // On failure, control passes to BrowToTempleteInterstitialAdHandle.initAd
                        // and the old ad reference is dropped.
                        BrowToTempleteInterstitialAdHandle.getInstance().initAd();
                        mInterstitialAd = null;
                        StatisticsAgent.INSTANCE.onFbEvent("模板浏览插屏广告加载失败", new Bundle());
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        setIsLoaded(true);
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setOnPaidEventListener(value -> {
                            ResponseInfo responseInfo = interstitialAd.getResponseInfo(); // 注意获取的 responseInfo 这个对象，下文需要用到
                            String responseMediationAdapterName = responseInfo.getMediationAdapterClassName();
                            // Revenue is forwarded only when the response names a mediation
                            // adapter class; with an empty name no paid event is sent.
                            if (!TextUtils.isEmpty(responseMediationAdapterName)) {
                                PaidEvent.INSTANCE.admobPaidEvent(value, mPalcementId, responseMediationAdapterName);
                            }
                        });
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                StatisticsAgent.INSTANCE.onFbEvent("模板浏览插屏广告点击", new Bundle());
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // After the user closes the ad, a new load is requested and any
                                // pending show message is cancelled.
                                BrowToTempleteInterstitialAdHandle.getInstance().reloadAd();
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
                                // Clearing the reference here means each loaded ad is shown at
                                // most once; showAd does nothing until a new load arrives.
                                mInterstitialAd = null;
                                StatisticsAgent.INSTANCE.onFbEvent("模板浏览插屏广告展示成功", new Bundle());
                            }
                        });
                        showToast(true);
                        StatisticsAgent.INSTANCE.onFbEvent("模板浏览插屏广告加载成功", new Bundle());
                    }
                });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void showAd(Context context) {
        if (context instanceof Activity) {
            mContext = context;
            // A show starts only when an ad is stored and no message 0 is pending. Repeated calls
            // within the 500 ms window therefore open just one dialog and add just one open count.
            if (mInterstitialAd != null && !handler.hasMessages(0)) {
                pd = ProgressDialog.show(context, "", context.getString(R.string.loading));
                if (handler != null)
                    handler.sendEmptyMessageDelayed(0, 500);

                // The open is counted when the show is scheduled, before the ad actually appears.
                BrowToTempleteAdControl.INSTANCE.addOpenBrowToTempleteInterTimes();
            }
        }
    }

    /**
     * Bound to the main looper, so closing the dialog and showing the ad happen on the UI thread
     * whichever thread called showAd.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null && pd.isShowing()) {
                try {
                    // Exceptions from dismiss are ignored, so the show below still goes ahead.
                    pd.dismiss();
                } catch (Exception e) {
                }
            }
            pd = null;
            if (mContext != null && mContext instanceof Activity) {
                // If the ad was shown or dropped during the 500 ms wait, nothing is shown, but the
                // dialog is still closed and the saved Activity released.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) mContext);
                }
            }
            mContext = null;
        }
    };
}
