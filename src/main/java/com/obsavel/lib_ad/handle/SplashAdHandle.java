/*
 * Loads the splash ad by name from a configured list, along the same path as the privilege handle.
 * onLoadAdHandle posts an AdLoadRunner with target 1 to the main looper, which adds an
 * IdleAdLoader that calls loadAdByName when the queue is idle. The static index advances only in
 * that final step, so each completed load moves the next call to the following list entry. Calls
 * stop once the list is used up.
 */
package com.obsavel.lib_ad.handle;

import android.os.Handler;
import android.os.Looper;

import android.os.Bundle;
import com.obsavel.framework.common.utils.StatisticsAgent;
import com.obsavel.lib_ad.config.AdConfig;
import com.obsavel.lib_ad.splashad.AdMobSplash;
import com.obsavel.lib_ad.splashad.SplashAdControl;

public final class SplashAdHandle {

    private static int mAdListIndex = 0;
    private static String[] mAdChannel = AdConfig.SPLASH_ADS;
    public static final SplashAdHandle INSTANCE = new SplashAdHandle();

    private SplashAdHandle() {
    }

    private static final void postIdleLoadImpl(String name) {
        Looper.myQueue().addIdleHandler(new IdleAdLoader(name, 1));
    }

    public static void postIdleLoad(String str) {
        postIdleLoadImpl(str);
    }

    private static final boolean loadAdByNameImpl(String name) {
        mAdListIndex++;
        // The three known names map to slots 0, 1 and 2 of the splash loader, and the analytics
        // event below is logged for every name, known or not.
        switch (name) {
            case "ADMOB_HIGH":
                AdMobSplash.INSTANCE.onLoadAd(0);
                break;
            case "ADMOB_MID":
                AdMobSplash.INSTANCE.onLoadAd(1);
                break;
            case "ADMOB_DEF":
                AdMobSplash.INSTANCE.onLoadAd(2);
                break;
            default:
                // 未知名称不加载
                break;
        }
        StatisticsAgent.INSTANCE.onFbEvent("开屏广告开始加载", new Bundle());
        return false;
    }

    public static boolean loadAdByName(String str) {
        return loadAdByNameImpl(str);
    }

    public final boolean isAdSuccess() {
        return AdMobSplash.INSTANCE.isLoaded();
    }

    public final void onLoadAdHandle() {
        if (!SplashAdControl.INSTANCE.isShowSplashAd()) {
            return;
        }
        if (mAdChannel != null && mAdListIndex >= mAdChannel.length) {
            return;
        }
        String name = AdConfig.SPLASH_ADS[mAdListIndex];
        new Handler(Looper.getMainLooper()).post(new AdLoadRunner(name, 1));
    }

    /**
     * Clears the loaded flag and the index without starting a load, whereas reloadAdHandle resets
     * only the index before loading.
     */
    public final void recoverAdLoadState() {
        AdMobSplash.INSTANCE.setLoaded(false);
        mAdListIndex = 0;
    }

    public final void reloadAdHandle() {
        mAdListIndex = 0;
        onLoadAdHandle();
    }
}
