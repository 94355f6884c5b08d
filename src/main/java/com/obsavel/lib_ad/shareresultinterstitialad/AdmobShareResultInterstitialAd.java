/*
 * Loads and shows an AdMob interstitial for the share-result screen through one shared, lazily
 * created instance. initInterstitialAd requests an ad for mPalcementId. On success it keeps the ad
 * in mInterstitialAd, sets isLoaded, and attaches the revenue and full-screen callbacks. On
 * failure it hands control to ShareResultScreenAdHandle.initAd. showAd only does anything after a
 * successful load: it stores the activity, opens a loading dialog and posts message 0 to the
 * main-thread handler, which 100 ms later closes the dialog and shows the ad. The showing callback
 * drops the ad reference, and dismissal clears isLoaded and any pending handler messages.
 */
package com.obsavel.lib_ad.shareresultinterstitialad;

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
import com.obsavel.lib_ad.handle.ShareResultScreenAdHandle;
import com.obsavel.lib_ad.utils.PaidEvent;

import app.toast.ToastHelper;

public class AdmobShareResultInterstitialAd {
    private final static String TAG = "AdmobInterstitialAdForShareResult";
    private InterstitialAd mInterstitialAd;
    private Context mContext;
    private boolean isLoaded = false;
    public String mPalcementId = "YOUR_ADMOB_SHARE_RESULT_INTERSTITIAL_ID";
    public AdView adView;
    private boolean isMainClick = false;
    private ProgressDialog pd;

    private static AdmobShareResultInterstitialAd mFaceBookNativeAd;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static AdmobShareResultInterstitialAd getInstance() {
        if (mFaceBookNativeAd == null) {
            mFaceBookNativeAd = new AdmobShareResultInterstitialAd();
        }
        return mFaceBookNativeAd;
    }


    /**
     * Shows the load result, with the placement id, only in debuggable builds.
     */
    private void showToast(boolean isSuccessful) {
        if (Tools.isApkDebuggable()) {
            ToastHelper.INSTANCE.show("AdMob完成插屏广告加载" + (isSuccessful ? "成功" : "失败") + "--AdId= " + mPalcementId);
        }
    }

    public AdView getNextBannerAd() {
        return adView;
    }

    public void initInterstitialAd() {
        if (AdContext.context == null) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Every field the callbacks change belongs to the shared instance, so a new load replaces
        // the previous ad and its flags.
        InterstitialAd.load(AdContext.context, mPalcementId, adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                setIsLoaded(true);
                mInterstitialAd = interstitialAd;

                mInterstitialAd.setOnPaidEventListener(value -> {
                    // Revenue is reported only when the response names a mediation adapter class.
                    // TextUtils.isEmpty treats both null and "" as empty, so those paid events are
                    // skipped.
                    String className = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                    if (!TextUtils.isEmpty(className)) {
                        PaidEvent.INSTANCE.admobPaidEvent(value, mPalcementId, className);
                    }
                });

                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdClicked() {
                        super.onAdClicked();
                        StatisticsAgent.INSTANCE.onFbEvent("导出插屏广告点击", new Bundle());
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // isLoaded stays true from a successful load until the ad is dismissed,
                        // not merely until it is shown.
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
                        // Dropping the reference means a later showAd call finds no ad and
                        // schedules nothing until initInterstitialAd loads a new one.
                        mInterstitialAd = null;
                        StatisticsAgent.INSTANCE.onFbEvent("导出插屏广告展示成功", new Bundle());
                    }
                });

                showToast(true);
                StatisticsAgent.INSTANCE.onFbEvent("导出插屏广告加载成功", new Bundle());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                setIsLoaded(false);
                showToast(false);
                // Every failed load hands control to ShareResultScreenAdHandle.initAd before the
                // stale ad reference is cleared.
                ShareResultScreenAdHandle.getInstance().initAd();
                mInterstitialAd = null;
                StatisticsAgent.INSTANCE.onFbEvent("导出插屏广告加载失败", new Bundle());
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
     * A context that is not an Activity cannot host the full-screen ad, so the call returns
     * without opening a dialog or counting.
     */
    public void showAd(Context context) {
        if (context instanceof Activity) {
            mContext = context;
        } else {
            return;
        }


        // The hasMessages(0) guard makes a second call within the 100 ms delay a no-op, so it
        // opens no second dialog and does not count twice.
        if (mInterstitialAd != null && !handler.hasMessages(0)) {
            pd = ProgressDialog.show(context, "", context.getString(R.string.loading));
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, 100);
            }

            // The daily count in ShareResultAdControl rises when the show is scheduled, not when
            // the ad actually appears.
            ShareResultAdControl.INSTANCE.addOpenShareResultInterTimes();
        }
    }

    // Dismisses the loading dialog, then shows the loaded ad on the stored activity.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (pd != null) {
                if (pd.isShowing()) {
                    try {
                        pd.dismiss();
                    } catch (Exception ignored) {

                    }
                }
            }

            // The ad is shown on the activity stored by showAd. If initInterstitialAd replaced or
            // cleared the ad during the delay, the current reference is used or nothing is shown.
            if (mContext != null && mContext instanceof Activity) {
                if (mInterstitialAd != null) {
                    mInterstitialAd.show((Activity) mContext);
                }
            }
            // Clearing the stored activity keeps the shared instance from holding on to it after
            // the show attempt.
            mContext = null;
        }
    };
}
