/*
 * Receives the outcome of the load started by onLoadAd and writes it back into the base object. On
 * success it stores the ad, attaches a paid-event listener and a ShowCallback for full-screen
 * events, then sets the loaded flag. On failure it clears the flag and hands off to
 * ProPrivilegeAdHandle.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.Tools
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.lib_ad.utils.PaidEvent
import logging.Logger2 as DebugLog

internal class LoadCallback(private val base: AdmobInterstitialForVIPPrivilegeBase) : RewardedInterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Handle the error.
        base.setIsLoaded(false)
        // Debug logging only runs in debuggable builds.
        if (Tools.isApkDebuggable()) {
            DebugLog.e("Pro特权插页激励广告加载失败" + base.defaultType + "--AdId=" + base.mPalcementId)
        }
        StatisticsAgent.onFbEvent("插页激励广告加载失败")
        ProPrivilegeAdHandle.INSTANCE.onLoadAdHandle()
    }

    override fun onAdLoaded(ad: RewardedInterstitialAd) {
        base.rewardedInterstitialAd = ad
        // The listener reports revenue each time the ad is paid for, using reportPaidEvent below.
        ad.setOnPaidEventListener { adValue -> reportPaidEvent(ad, base, adValue) }
        ad.fullScreenContentCallback = ShowCallback(base)
        if (Tools.isApkDebuggable()) {
            DebugLog.e("Pro特权插页激励广告加载成功" + base.defaultType + "--AdId=" + base.mPalcementId)
        }
        // The flag is set last, after the ad and its callbacks are in place, so isLoaded() becomes
        // true only for a ready ad.
        base.setIsLoaded(true)
        StatisticsAgent.onFbEvent("插页激励广告加载成功")
    }

    companion object {
        private fun reportPaidEvent(
            rewardedInterstitialAd: RewardedInterstitialAd, base: AdmobInterstitialForVIPPrivilegeBase,
            adValue: AdValue
        ) {
            val mediationAdapterClassName = rewardedInterstitialAd
                .responseInfo.mediationAdapterClassName
            // Revenue is forwarded only when the mediation adapter class name is non-null and not
            // blank; otherwise the paid value is dropped. base.mPalcementId is read when payment
            // happens, not when the listener is attached.
            if (mediationAdapterClassName != null && !mediationAdapterClassName
                    .isBlank()
            ) {
                PaidEvent.INSTANCE.admobPaidEvent(
                    adValue,
                    base.mPalcementId,
                    mediationAdapterClassName
                )
            }
        }
    }
}
