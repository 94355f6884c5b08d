/*
 * Lazily creates a single handler that starts loading the share-result interstitial, limited to
 * three attempts by an instance counter. initAd posts to the main looper and registers a one-shot
 * idle handler there, which starts the ad, raises the counter and logs an analytics event.
 * reloadAd zeroes the counter and calls initAd.
 */
package com.obsavel.lib_ad.handle;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import android.os.Bundle;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.lib_ad.shareresultinterstitialad.AdmobShareResultInterstitialAd;
import com.obsavel.lib_ad.shareresultinterstitialad.ShareResultAdControl;

public class ShareResultScreenAdHandle {
    private final String TAG = "ShareResultScreenAdHandle";
    private static ShareResultScreenAdHandle mMaterialStoreAdHandle = null;
    private int mAdListIndex = 0;

    private ShareResultScreenAdHandle() {
    }

    public static ShareResultScreenAdHandle getInstance() {
        if (mMaterialStoreAdHandle == null) {
            mMaterialStoreAdHandle = new ShareResultScreenAdHandle();
        }
        return mMaterialStoreAdHandle;
    }

    public int getAdListIndex() {
        return mAdListIndex;
    }

    public void setAdListIndex(int adListIndex) {
        this.mAdListIndex = adListIndex;
    }

    public boolean isAdSuccess() {
        return AdmobShareResultInterstitialAd.getInstance().isLoaded();
    }

    public void initAd() {
        // The counter rises only when the idle callback runs, so several calls made before then
        // all pass this check.
        if (this.getAdListIndex() >= 3) {
            return;
        }
        if (!ShareResultAdControl.INSTANCE.isShowShareResultInter()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        AdmobShareResultInterstitialAd.getInstance().initInterstitialAd();
                        setAdListIndex(getAdListIndex() + 1);
                        StatisticsAgent.INSTANCE.onFbEvent("导出插屏广告开始加载", new Bundle());
                        // Returning false removes this idle handler after one run.
                        return false;
                    }
                });
            }
        });
    }

    public void reloadAd() {
        // Resetting first lets a load start again after the three attempts have been used.
        setAdListIndex(0);
        this.initAd();
    }
}
