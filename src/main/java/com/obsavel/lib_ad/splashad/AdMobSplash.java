/*
 * Loads and shows an AdMob app-open (splash) ad, with all state held in static fields behind one
 * INSTANCE. onLoadAd(index) picks one of three ad unit ids and matching event labels, builds the
 * load and full-screen callbacks, then requests a portrait ad. A successful load stores the ad and
 * sets isLoaded. A failed load passes control to SplashAdHandle.onLoadAdHandle. showAd opens a
 * loading dialog, and 100 ms later showLoadedAd attaches the full-screen callback, shows the ad
 * and counts it in SplashAdControl. Dismissal clears the ad and flags and calls
 * AdHandle.updateAd("splash").
 */
package com.obsavel.lib_ad.splashad;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import android.os.Bundle;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.lib_ad.R;
import com.obsavel.lib_ad.config.AdContext;
import com.obsavel.lib_ad.handle.AdHandle;
import com.obsavel.lib_ad.handle.SplashAdHandle;
import com.obsavel.lib_ad.utils.PaidEvent;

import app.toast.ToastHelper;

import kotlin.text.StringsKt;

public final class AdMobSplash {
    public static final AdMobSplash INSTANCE = new AdMobSplash();

    private final static String TAG = "AdMobSplash";

    private AdMobSplash() {
    }

    static AppOpenAd appOpenAd;
    private static boolean isAdShowing = false;
    private static boolean isLoaded = false;
    static ProgressDialog pd;
    private static FullScreenContentCallback fullScreenContentCallback;
    private static AppOpenAd.AppOpenAdLoadCallback loadCallback;
    /**
     * Entries line up by index with ids, so events[i] labels the debug toast for ids[i].
     */
    static final String[] events = {"open_screen_high", "open_screen_mid", "open_screen_def"};
    static String appOpenAdId = "";
    private static final String[] ids = new String[]{
            "YOUR_ADMOB_SPLASH_ID_HIGH", "YOUR_ADMOB_SPLASH_ID_MID",
            "YOUR_ADMOB_SPLASH_ID_DEFAULT"};

    public final boolean isAdShowing() {
        return isAdShowing;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    /**
     * index must be 0, 1 or 2, since it indexes ids and events directly. isLoaded is cleared
     * before the context check, so a null AdContext.context still leaves the splash marked as not
     * loaded.
     */
    public final void onLoadAd(final int index) {
        isLoaded = false;
        if (AdContext.context == null) {
            return;
        }
        appOpenAdId = ids[index];
        // The callbacks capture index, so each toast names the label for the ad unit this call
        // requested.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // Each failed load passes control to SplashAdHandle.onLoadAdHandle, and the toast
                // and event follow.
                SplashAdHandle.INSTANCE.onLoadAdHandle();
                if (Tools.isApkDebuggable()) {
                    ToastHelper.INSTANCE.show(events[index] + "开屏广告：失败");
                }
                StatisticsAgent.INSTANCE.onFbEvent("开屏广告加载失败", new Bundle());
            }


            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                super.onAdLoaded(appOpenAd);
                if (Tools.isApkDebuggable()) {
                    ToastHelper.INSTANCE.show(events[index] + "开屏广告：成功");
                }

                // Revenue uses appOpenAdId as it stands when the payment arrives, which is
                // whichever id the latest onLoadAd chose.
                appOpenAd.setOnPaidEventListener(value -> reportPaidEvent(appOpenAd, value));

                AdMobSplash.appOpenAd = appOpenAd;
                AdMobSplash.this.setLoaded(true);
                StatisticsAgent.INSTANCE.onFbEvent("开屏广告加载成功", new Bundle());
            }

            // Reports the ad revenue when a mediation adapter served the ad.
            private void reportPaidEvent(AppOpenAd appOpenAd, AdValue adValue) {
                String className = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                // Both a null and a whitespace-only adapter name skip the report.
                if (className != null && !StringsKt.isBlank(className)) {
                    PaidEvent.INSTANCE.admobPaidEvent(adValue, appOpenAdId, className);
                }
            }
        };


        // This callback only takes effect once showLoadedAd attaches it to the ad just before
        // showing.
        fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                AdMobSplash.this.setAdShowing(false);
                AdMobSplash.this.setLoaded(false);
                AdMobSplash.appOpenAd = null;
                // The ad is consumed: the reference and both flags are reset, then AdHandle is
                // told the splash slot was used.
                AdHandle.INSTANCE.updateAd("splash");
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // A failed show clears the showing flag and closes the loading dialog. The ad and
                // isLoaded are kept.
                AdMobSplash.this.setAdShowing(false);
                dismissLoading();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                StatisticsAgent.INSTANCE.onFbEvent("开屏广告展示成功", new Bundle());

                AdMobSplash.this.setAdShowing(true);

                // The loading dialog from showAd closes once the ad is on screen.
                if (pd != null) {
                    if (pd.isShowing()) {
                        try {
                            pd.dismiss();
                            // pd is nulled only when dismiss succeeds. On an exception the
                            // reference stays, and dismissLoading can try again later.
                            pd = null;
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        };

        loadAds();
    }

    /**
     * Relies on appOpenAdId and loadCallback set by onLoadAd, so it must run after them.
     * AppOpenAd.load reports back only through loadCallback.
     */
    private void loadAds() {
        if (AdContext.context == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        AppOpenAd.load(AdContext.context, appOpenAdId, adRequest, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public final void setAdShowing(boolean adShowing) {
        isAdShowing = adShowing;
    }

    public final void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    public final void showAd(final Activity currentActivity) {
        pd = null;
        pd = ProgressDialog.show(currentActivity, "", currentActivity.getResources().getString(R.string.loading));
        // new Handler() binds to the calling thread's Looper, so showAd must be called on a thread
        // that has one, normally the main thread.
        new Handler().postDelayed(() -> showLoadedAd(currentActivity), 100);
    }

    private static void showLoadedAd(Activity currentActivity) {
        Context context = currentActivity;
        if (context == null) {
            return;
        }
        // A finishing activity gets no ad. The dialog is closed so it is not left behind.
        if (context instanceof Activity){
            if (((Activity) context).isFinishing()){
                dismissLoading();
                return;
            }
        }

        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);

            // The daily splash count rises when show is called, before onAdShowedFullScreenContent
            // confirms the ad is on screen.
            SplashAdControl.INSTANCE.addOpenSplashAdTimes();
        } else {
            // With no loaded ad there is nothing to replace the dialog, so it is closed here.
            dismissLoading();
        }
    }

    /**
     * pd is cleared even when dismiss throws, so a failed dismissal is not retried here.
     */
    private static void dismissLoading() {
        if (pd != null) {
            try {
                pd.dismiss();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            pd = null;
        }
    }
}
