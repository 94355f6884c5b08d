/*
 * Loads one AdMob interstitial into a lazily created shared instance, tracks whether it is ready,
 * and shows it on request after a half-second loading dialog. initInterstitialAd loads through
 * AdContext.context. On success it stores the ad, attaches paid-event and full-screen callbacks,
 * and sets isLoaded; on failure it clears the ad and calls HomeInterstitialAdHandle's initAd.
 * showAd requires an Activity: it saves the context and listener, opens a ProgressDialog and posts
 * message 0 to a main-thread handler, which closes the dialog and shows the ad. The listener gets
 * adClose(true) on dismissal or adClose(false) on show failure, then is dropped.
 */
package com.obsavel.lib_ad.homeinterstitialad;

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
import com.obsavel.lib_ad.R;
import com.obsavel.lib_ad.config.AdContext;
import com.obsavel.lib_ad.handle.HomeInterstitialAdHandle;
import com.obsavel.lib_ad.listener.AdInterstitialListener;
import com.obsavel.lib_ad.utils.PaidEvent;

import app.toast.ToastHelper;

/**
 * Admob 首页插屏广告控制类
 */

public class AdmobInterstitialAdForHome {
    private ProgressDialog pd;
    /**
     * Shared instance, created on the first getInstance call and reused afterwards.
     */
    private static AdmobInterstitialAdForHome mFaceBookNativeAd;
    /**
     * Set true on load and false on load failure or dismissal; it stays true between the ad being
     * shown and being dismissed.
     */
    private boolean isLoaded = false;
    /**
     * Ad unit id used for the load request, the paid-event report and the debug toast.
     */
    public String mPalcementId = "YOUR_ADMOB_HOME_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Activity saved by showAd for the delayed handler message; the handler clears it after each
     * run.
     */
    private Context mContext;
    public AdView adView;
    private static final String TAG = "AdmobInterstitialAdForHome";
    /**
     * Callback saved by showAd; the full-screen callbacks null it after reporting a close, so each
     * stored listener hears at most one close from them.
     */
    private AdInterstitialListener mAdListener;
    private boolean isMainClick = false;

    public static AdmobInterstitialAdForHome getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new AdmobInterstitialAdForHome();
        }
        return mFaceBookNativeAd;
    }

    private void showToast(boolean isSuccess) {
        // The toast appears only in debuggable builds.
        if (Tools.isApkDebuggable()) {
            ToastHelper.Companion.show("AdMob首页插屏广告加载" + (isSuccess ? "成功" : "失败") + "--AdId= " + mPalcementId);
        }
    }

    public AdView getNextBannerAd() {
        return adView;
    }

    /**
     * Null before a load succeeds, after a load fails, and once the ad has been shown.
     */
    private InterstitialAd mInterstitialAd;

    /**
     * 初始化广告
     */
    public void initInterstitialAd() {
        // With no application context nothing is requested and isLoaded keeps its previous value.
        if (AdContext.context == null) return;
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(AdContext.context, mPalcementId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        setIsLoaded(true);
                        mInterstitialAd = interstitialAd;
                        // Revenue is reported only when the response names a mediation adapter
                        // class; an empty or null name skips the report.
                        mInterstitialAd.setOnPaidEventListener(adValue -> {
                            String mediationAdapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                            if (!TextUtils.isEmpty(mediationAdapterClassName)) {
                                PaidEvent.INSTANCE.admobPaidEvent(adValue, mPalcementId, mediationAdapterClassName);
                            }
                        });
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                StatisticsAgent.INSTANCE.onFbEvent("进应用插屏广告点击", new Bundle());
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // On dismissal the listener hears true, the ad is marked not
                                // loaded and any pending show message is removed from the handler.
                                if (mAdListener != null) {
                                    mAdListener.adClose(true);
                                    mAdListener = null;
                                }
                                setIsLoaded(false);
                                if (handler != null) {
                                    handler.removeCallbacksAndMessages(null);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // A failed show reports false but leaves isLoaded and
                                // mInterstitialAd unchanged.
                                if (mAdListener != null) {
                                    mAdListener.adClose(false);
                                    mAdListener = null;
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                StatisticsAgent.INSTANCE.onFbEvent("进应用插屏广告展示成功", new Bundle());
                                // Clearing the reference here makes later showAd calls skip
                                // scheduling, because showAd requires a non-null ad.
                                mInterstitialAd = null;
                            }
                        });
                        showToast(true);
                        StatisticsAgent.INSTANCE.onFbEvent("进应用插屏广告加载成功", new Bundle());

                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        setIsLoaded(false);
                        showToast(false);
                        // After a failed load, control passes to HomeInterstitialAdHandle's
                        // initAd.
                        HomeInterstitialAdHandle.getInstance().initAd();
                        mInterstitialAd = null;
                        StatisticsAgent.INSTANCE.onFbEvent("进应用插屏广告加载失败", new Bundle());

                    }
                });
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public boolean isMainClick() {
        return isMainClick;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void setMainClick(boolean mainClick) {
        isMainClick = mainClick;
    }

    /**
     * 插入广告
     */
    public void showAd(Context mContext, AdInterstitialListener mAdListener) {
        // A non-Activity context cannot host the ad, so the listener gets false at once and
        // nothing is stored.
        if (!(mContext instanceof Activity)) {
            if (mAdListener != null) {
                mAdListener.adClose(false);
            }
            return;
        }
        // Context and listener are stored before the readiness check, so when no ad is ready or a
        // show is already pending, the listener is kept without being called here.
        this.mContext = mContext;
        this.mAdListener = mAdListener;
        // hasMessages(0) stops a second dialog and show while one is still scheduled within the
        // 500 ms window.
        if (mInterstitialAd != null && !handler.hasMessages(0)) {
            pd = ProgressDialog.show(mContext, "", mContext.getString(R.string.loading));
            if (handler != null) {
                // The dialog stays up for 500 ms before the handler shows the ad.
                handler.sendEmptyMessageDelayed(0, 500);
            }
            // The home counter is increased when the show is scheduled, before the ad actually
            // appears.
            HomeAdControl.INSTANCE.addOpenHomeInterTimes();
        }
    }

    /**
     * Bound to the main looper, so dismissing the dialog and showing the ad both run on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null && pd.isShowing()) {
                // Any exception from dismiss is swallowed so the ad show below still runs.
                try {
                    pd.dismiss();
                } catch (Exception ignored) {
                }
            }
            if (mContext != null && mContext instanceof Activity) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) mContext);
                }
            }
            // Cleared on every message so the Activity is not held after the show attempt.
            mContext = null;
        }
    };
}
