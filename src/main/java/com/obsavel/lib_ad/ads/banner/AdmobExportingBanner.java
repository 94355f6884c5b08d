/*
 * Loads a single AdMob banner for the export flow and keeps it in static fields that every caller
 * shares through the INSTANCE singleton. load reuses the stored AdView or builds one on the
 * application context, attaches a listener and requests an ad. On success the listener stores the
 * view, sets isLoaded, attaches the revenue reporter and logs analytics events. On failure the
 * view is destroyed and cleared, and the exporting full-screen handle is asked to load instead.
 * destroy releases the view and resets the loaded flag.
 */
package com.obsavel.lib_ad.ads.banner;

import android.graphics.Color;
import android.os.Bundle;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.framework.common.utils.Tools;
import com.obsavel.framework.core.base.BaseApplication;
import com.obsavel.lib_ad.handle.ExportingFullScreenAdHandle;
import com.obsavel.lib_ad.utils.PaidEvent;

import logging.Logger2;

import kotlin.text.StringsKt;

import app.toast.ToastHelper;

public final class AdmobExportingBanner {

    /**
     * Set only by a successful load and cleared by a failed load or by destroy, so a non-null
     * value is a view that has loaded an ad at least once.
     */
    static AdView mBanner;
    static boolean isLoaded;
    static String mUnitId;

    private static volatile boolean isShowing = false;

    public static final AdmobExportingBanner INSTANCE = new AdmobExportingBanner();
    private static final String UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    private AdmobExportingBanner() {
    }

    private final String getUnitId() {
        return UNIT_ID;
    }

    private final AdRequest generateRequest() {
        AdRequest adRequest = new AdRequest.Builder().build();
        return adRequest;
    }

    public final boolean isLoaded() {
        return isLoaded;
    }

    public final AdView getBannerView() {
        return mBanner;
    }


    public final void load() {
        mUnitId = getUnitId();

        // Reset before requesting so that isLoaded reads false until the new onAdLoaded arrives.
        isLoaded = false;

        // A newly built view is kept only once onAdLoaded assigns it to mBanner; if its load
        // fails, it is destroyed and never stored.
        final AdView bannerView = mBanner != null ? mBanner : new AdView(BaseApplication.Companion.getInstance());

        bannerView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Logger2.INSTANCE.logd("onAdLoaded: " + mUnitId);
                try {
                    if (Tools.isApkDebuggable()) {
                        ToastHelper.INSTANCE.showToast(mUnitId + "导出过程中：成功");

                    }
                    isLoaded = true;
                    mBanner = bannerView;
                    StatisticsAgent.INSTANCE.onFbEvent("导出过程广告加载成功", new Bundle());
                    final AdView view = mBanner;
                    if (view != null) {
                        // The listener is attached after each successful load, replacing any
                        // previous one on a reused view.
                        view.setOnPaidEventListener(adValue -> reportPaidEvent(view, adValue));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                StatisticsAgent.INSTANCE.onFbEvent("导出过程广告点击", new Bundle());

            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                Logger2.INSTANCE.logd("onAdFailedToLoad: code=" + loadAdError.getCode() + ", msg=" + loadAdError.getMessage());
                if (Tools.isApkDebuggable()) {
                    ToastHelper.INSTANCE.showToast(mUnitId + "导出过程中：失败");
                }
                Logger2.INSTANCE.logd("=====admob====onAdFailedToLoad=======i=" + loadAdError);

                StatisticsAgent.INSTANCE.onFbEvent("导出过程广告加载失败", new Bundle());

                isLoaded = false;
                // Destroying and dropping the view makes the next load build a fresh AdView; the
                // exporting full-screen handle is then told to load.
                bannerView.destroy();
                mBanner = null;
                ExportingFullScreenAdHandle.INSTANCE.onLoadAdHandle();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                StatisticsAgent.INSTANCE.onFbEvent("导出过程广告展示成功", new Bundle());
            }
        });


        // The Mobile Ads SDK lets a view's ad size and unit id be set only once, so a reused view
        // keeps its values and only a new view receives them.
        if (bannerView.getAdSize() == null) {
            bannerView.setAdSize(AdSize.BANNER);
        }
        String adUnitId = bannerView.getAdUnitId();
        if (adUnitId == null || StringsKt.isBlank(adUnitId)) {
            bannerView.setAdUnitId(mUnitId);
        }
        Logger2.INSTANCE.logd("load: unitId => " + mUnitId);
        bannerView.setBackgroundColor(Color.WHITE);
        bannerView.loadAd(generateRequest());

    }

    /**
     * Works with no stored view: the null checks skip the release, and isLoaded is reset either
     * way.
     */
    public final void destroy() {
        if (mBanner != null) {
            mBanner.destroy();
        }
        if (mBanner != null) {
            mBanner = null;
        }
        setIsLoaded(false);
    }

    public final void setIsLoaded(boolean isLoad) {
        isLoaded = isLoad;
    }

    public final void setShowing(boolean flag) {
        isShowing = flag;
    }

    // Revenue is only reported when the mediation adapter is known.
    private static void reportPaidEvent(AdView adView, AdValue adValue) {
        // A null ResponseInfo is treated like an unknown adapter, so nothing is reported.
        ResponseInfo responseInfo = adView.getResponseInfo();
        String adapterClassName = responseInfo == null ? null : responseInfo.getMediationAdapterClassName();
        if (adapterClassName == null || StringsKt.isBlank(adapterClassName)) {
            return;
        }
        // A null unit id is sent as an empty string.
        PaidEvent.INSTANCE.admobPaidEvent(
                adValue,
                mUnitId == null ? "" : mUnitId,
                adapterClassName
        );
    }

}
