/*
 * Loads privilege interstitial ads by walking a configured list of ad names, posting each load to
 * the main thread and deferring it until that thread's queue is idle. onLoadAdHandle picks a name
 * and posts an AdLoadRunner, which calls postIdleLoad, which registers an IdleAdLoader that
 * finally calls loadAdByName. That last step advances the list index. The index and a pass counter
 * are static and shared by every caller, and the reload methods reset both before starting again.
 */
package com.obsavel.lib_ad.handle;

import logging.Logger2;

import android.os.Handler;
import android.os.Looper;

import com.obsavel.framework.common.mmkv.AdPref;
import com.obsavel.lib_ad.config.AdConfig;
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialForVIPPrivilegeDef;
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialForVIPPrivilegeHigh;
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialForVIPPrivilegeMid;
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialVideo;
import com.obsavel.lib_ad.proprivilegeinterstitialad.ProPrivilegeAdControl;

public final class ProPrivilegeAdHandle {

    private static int mAdListIndex = 0;
    private static int mAdCicleTime = 0;
    private static String[] mAdChannel = AdConfig.PROPRIVILEGE_ADS;

    public static final ProPrivilegeAdHandle INSTANCE = new ProPrivilegeAdHandle();

    private ProPrivilegeAdHandle() {
    }

    private static final void postIdleLoadImpl(String name) {
        // Looper.myQueue() is the calling thread's queue; reached through AdLoadRunner this runs
        // on the main looper, and the loader's false result removes the idle handler after one
        // run.
        Looper.myQueue().addIdleHandler(new IdleAdLoader(name, 0));
    }

    public static void postIdleLoad(String str) {
        postIdleLoadImpl(str);
    }

    private static final boolean loadAdByNameImpl(String name) {
        // The index advances here, when the idle load actually runs, not when onLoadAdHandle posts
        // it, and an unknown name still uses up a slot.
        mAdListIndex++;
        switch (name) {
            case "ADMOB_DEF":
                AdmobInterstitialForVIPPrivilegeDef.INSTANCE.onLoadAd();
                return false;
            case "ADMOB_MID":
                AdmobInterstitialForVIPPrivilegeMid.INSTANCE.onLoadAd();
                return false;
            case "ADMOB_HIGH":
                AdmobInterstitialForVIPPrivilegeHigh.INSTANCE.onLoadAd();
                return false;
            case "ADMOB_VIDEO":
                AdmobInterstitialVideo.Companion.getInstance().onLoadAd();
                return false;
            default:
                return false;
        }
    }

    public static boolean loadAdByName(String str) {
        return loadAdByNameImpl(str);
    }

    public final boolean isAdSuccess() {
        return AdmobInterstitialForVIPPrivilegeHigh.INSTANCE.isLoaded() || AdmobInterstitialForVIPPrivilegeMid.INSTANCE.isLoaded() || AdmobInterstitialVideo.Companion.getInstance().isLoaded() || AdmobInterstitialForVIPPrivilegeDef.INSTANCE.isLoaded();
    }

    public final boolean isInterstitialVIPPrivilegeAdSuccess() {
        return AdmobInterstitialForVIPPrivilegeHigh.INSTANCE.isLoaded() || AdmobInterstitialForVIPPrivilegeMid.INSTANCE.isLoaded() || AdmobInterstitialForVIPPrivilegeDef.INSTANCE.isLoaded();
    }

    public final boolean isVideoPrivilegeAdSuccess() {
        return AdmobInterstitialVideo.Companion.getInstance().isLoaded();
    }

    public final void onLoadAdHandle() {
        if (!ProPrivilegeAdControl.INSTANCE.isShowProPrivilegeInter()) {
            return;
        }
        // Wrapping counts a pass: with a three-name list, indices 0 to 2 are tried, index 3 resets
        // to 0 with pass 1, and the next wrap makes pass 2, which the check below stops, so the
        // list is tried at most twice.
        if (mAdChannel != null && mAdListIndex >= mAdChannel.length) {
            mAdListIndex = 0;
            mAdCicleTime++;
        }
        if (mAdCicleTime >= 2) {
            return;
        }

        // When the excitation pop status is set, the video ad is chosen regardless of the index,
        // though loading it still advances the index.
        String name = AdPref.getExcitationPopStatus() ? "ADMOB_VIDEO" : AdConfig.PROPRIVILEGE_ADS[mAdListIndex];
        Logger2.LoggerInstance.log("onLoadAdHandle: name = " + name);
        new Handler(Looper.getMainLooper()).post(new AdLoadRunner(name, 0));

    }

    public final void reloadAdHandle() {
        mAdListIndex = 0;
        mAdCicleTime = 0;
        AdmobInterstitialForVIPPrivilegeHigh.INSTANCE.setIsLoaded(false);
        AdmobInterstitialForVIPPrivilegeMid.INSTANCE.setIsLoaded(false);
        AdmobInterstitialForVIPPrivilegeDef.INSTANCE.setIsLoaded(false);
        AdmobInterstitialVideo.Companion.getInstance().setIsLoaded(false);
        onLoadAdHandle();
    }

    /**
     * Resets the whole list position, not just the video state, but clears only the video ad's
     * loaded flag.
     */
    public final void reloadVideoAdHandle() {
        mAdListIndex = 0;
        mAdCicleTime = 0;
        AdmobInterstitialVideo.Companion.getInstance().setIsLoaded(false);
        onLoadAdHandle();
    }
}
