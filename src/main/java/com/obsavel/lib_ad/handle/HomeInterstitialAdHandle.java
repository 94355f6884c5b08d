/*
 * Counts and schedules loads of the home interstitial. initAd gates on a load count and the
 * HomeAdControl switch, then defers AdmobInterstitialAdForHome's load to the main thread's next
 * idle moment. reloadAd resets the count so the gate opens again.
 */
package com.obsavel.lib_ad.handle;

import android.os.Handler;
import android.os.Looper;
import android.os.MessageQueue;

import com.obsavel.lib_ad.homeinterstitialad.AdmobInterstitialAdForHome;
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl;

/**
 * Loads the home interstitial, like ShareResultScreenAdHandle does for the share-result one.
 */
public class HomeInterstitialAdHandle {
    private static HomeInterstitialAdHandle sInstance = null;
    /**
     * Loads started since the last reset, raised in the idle callback; initAd stops queueing once
     * it reaches 3.
     */
    private int mAdListIndex = 0;

    private HomeInterstitialAdHandle() {
    }

    public static HomeInterstitialAdHandle getInstance() {
        if (sInstance == null) {
            sInstance = new HomeInterstitialAdHandle();
        }
        return sInstance;
    }

    public int getAdListIndex() {
        return mAdListIndex;
    }

    public void setAdListIndex(int adListIndex) {
        this.mAdListIndex = adListIndex;
    }

    /**
     * True only while AdmobInterstitialAdForHome reports a loaded ad.
     */
    public boolean isAdSuccess() {
        return AdmobInterstitialAdForHome.getInstance().isLoaded();
    }

    /**
     * Allows up to three loads until reloadAd resets the count; a failed load calls this again,
     * so the count ends the retries.
     */
    public void initAd() {
        if (this.getAdListIndex() >= 3) {
            return;
        }
        // When the switch is off, no load is queued and the count is untouched.
        if (!HomeAdControl.INSTANCE.isShowHomeInter()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
                    @Override
                    public boolean queueIdle() {
                        setAdListIndex(getAdListIndex() + 1);
                        // The count is raised just before the load starts, so a load that starts
                        // counts even if it later fails.
                        AdmobInterstitialAdForHome.getInstance().initInterstitialAd();
                        return false;
                    }
                });
            }
        });
    }

    /**
     * Zeroing first lets initAd pass its count check again; the HomeAdControl switch is still
     * checked.
     */
    public void reloadAd() {
        setAdListIndex(0);
        this.initAd();
    }
}
