/*
 * Loads and shows a Google Mobile Ads rewarded ad whose reward unlocks a Pro privilege.
 * getInstance hands out one shared instance, which holds the loaded ad, the caller's listener and
 * the type and materialId of the pending unlock. The show methods store these values and then call
 * playAd; the reward callback runs onRewarded, which records the unlock in AdPref. Load results,
 * dismissal and show failures go on to ProPrivilegeAdHandle. onLoadAd has to finish loading first,
 * because without a held ad the show methods only call adClose on the listener.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad

import android.app.Activity
import android.os.Bundle
import android.widget.Toast

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.Tools
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.config.AdContext
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.lib_ad.listener.AdInterstitialListener
import com.obsavel.lib_ad.utils.PaidEvent

import logging.Logger2
import app.toast.ToastHelper

/**
 * Admob可播放的插页广告,Pro特权广告
 */
class AdmobInterstitialVideo {

    var mRewardedAd: RewardedAd? = null

    var mAdListener: AdInterstitialListener? = null

    /**
     * Reads true only when the flag is set and an ad is held, so clearing mRewardedAd after a
     * dismissal makes it read false even though the field stays true.
     */
    var isLoaded = false
        get() = field && mRewardedAd != null

    fun setIsLoaded(isLoaded: Boolean) {
        this.isLoaded = isLoaded
    }

    /**
     * Calls the listener with true and then drops it, so the dismissal callback's later adClose()
     * reaches nobody. The unlock is keyed by type for "watermaker" and "ex1080p", and by
     * materialId for "promaterials". Any other type unlocks nothing but still adds a count and
     * shows the toast. If AdContext.context is null, the listener has already been told but
     * nothing is recorded.
     */
    private fun onRewarded() {
        mAdListener?.adClose(true)
        mAdListener = null
        val context = AdContext.context ?: return

        StatisticsAgent.onFbEvent("普通激励广告完成播放")
        //解锁相应功能
        when (type) {
            "watermaker" -> {
                AdPref.INSTANCE.setAdUnlockProPrivilege(type, true)
                "去水印"
            }
            "ex1080p" -> {
                AdPref.INSTANCE.setAdUnlockProPrivilege(type, true)
                "1080P导出"
            }
            "promaterials" -> {
                AdPref.INSTANCE.setMaterialRewardAdUnlockProPrivilege(materialId, true)
                "PRO素材"
            }
            else -> {
                null
            }
        }.takeIf { it.isNullOrEmpty().not() }?.let {
            Bundle().apply {
                putString("ad_show_type", it)
            }
        }

        //Pro特权插页激励广告次数添加
        ProPrivilegeAdControl.INSTANCE.addOpenProPrivilegeInterTimes()
        Toast.makeText(
            context,
            context.getString(R.string.ad_unlock_pro_privilege_tips),
            Toast.LENGTH_LONG
        )
            .show()
    }

    /**
     * type and materialId describe the pending unlock and are set by the show methods just before
     * playAd. materialId keeps its last value when a non-material show runs.
     */
    private var type: String = ""
    private var materialId: Int = 0

    private val mPalcementId = "ca-app-pub-0000000000000000/0000000000"

    fun onLoadAd() {
        val context = AdContext.context ?: return
        // Loading needs an Activity context; otherwise the method returns and isLoaded keeps its
        // previous value.
        if (context !is Activity) {
            return
        }
        // Reset before requesting, so isLoaded cannot report a ready ad while a new load is still
        // pending.
        isLoaded = false
        StatisticsAgent.onFbEvent("VIP素材普通激励广告开始加载")
        RewardedAd.load(context,
            mPalcementId,
            AdRequest.Builder().build(),
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    Logger2.log("onAdFailedToLoad: " + "code=" + loadAdError.code + ", message=" + loadAdError.message)
                    mRewardedAd = null
                    isLoaded = false
                    if (Tools.isApkDebuggable()) {
                        ToastHelper.e("Pro特权普通激励广告加载失败--AdId=$mPalcementId")
                    }
                    StatisticsAgent.onFbEvent("VIP素材普通激励广告加载失败")
                    // After a failed load, deciding what happens next is left to
                    // ProPrivilegeAdHandle.onLoadAdHandle.
                    ProPrivilegeAdHandle.INSTANCE.onLoadAdHandle()
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    super.onAdLoaded(rewardedAd)
                    Logger2.log("onAdLoaded: ")
                    mRewardedAd = rewardedAd
                    mRewardedAd?.apply {
                        setOnPaidEventListener { adValue ->
                            responseInfo.mediationAdapterClassName.takeIf { it.isNullOrBlank().not() }?.run {
                                PaidEvent.INSTANCE.admobPaidEvent(adValue, mPalcementId, this)
                            }
                        }
                    }
                    // The content callback is attached before isLoaded becomes true below, so any
                    // ad that can be shown already reports its clicks and closes.
                    mRewardedAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdClicked() {
                            super.onAdClicked()
                            StatisticsAgent.onFbEvent("VIP素材普通激励广告点击")
                        }

                        // Called when ad is dismissed.
                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()
                            // Called without an argument. After a reward, mAdListener is already
                            // null here, so the caller is not notified a second time.
                            mAdListener?.adClose()

                            // Set the ad reference to null so you don't show the ad a second time.
                            this@AdmobInterstitialVideo.mRewardedAd = null
                            ProPrivilegeAdHandle.INSTANCE.reloadAdHandle()
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            super.onAdFailedToShowFullScreenContent(adError)
                            mAdListener?.adClose()
                            this@AdmobInterstitialVideo.mRewardedAd = null
                            // A failed show clears the ad and asks for a reload, the same as a
                            // normal dismissal.
                            ProPrivilegeAdHandle.INSTANCE.reloadAdHandle()
                        }

                        override fun onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent()
                            StatisticsAgent.onFbEvent("VIP素材普通激励广告展示成功")
                        }
                    }
                    if (Tools.isApkDebuggable()) {
                        ToastHelper.e("Pro特权普通激励广告加载成功--AdId=$mPalcementId")
                    }
                    isLoaded = true
                    StatisticsAgent.onFbEvent("VIP素材普通激励广告加载成功")
                }
            })
    }

    companion object {
        private var sAdMobForShare: AdmobInterstitialVideo? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun getInstance(): AdmobInterstitialVideo {
            if (sAdMobForShare == null) {
                sAdMobForShare = AdmobInterstitialVideo()
            }
            return sAdMobForShare!!
        }
    }

    fun showAdmobInterstitialForVIPAd(
        activity: Activity?,
        type: String,
        mAdListener: AdInterstitialListener?
    ) {
        this.type = type
        this.mAdListener = mAdListener
        playAd(activity)
    }

    /**
     * type_key is stored as type; for a material unlock, onRewarded only acts on the value
     * "promaterials".
     */
    fun showAdmobInterstitialForVIPMaterialAd(
        activity: Activity?,
        materialId: Int,
        type_key: String,
        mAdListener: AdInterstitialListener?
    ) {
        this.type = type_key
        this.materialId = materialId
        this.mAdListener = mAdListener
        playAd(activity)
    }

    /**
     * Both early exits call adClose() with no argument, so a caller is not left waiting when there
     * is no ad or the activity is gone or finishing. The reward lambda passed to show runs
     * onRewarded.
     */
    private fun playAd(activity: Activity?) {
        if (mRewardedAd == null) {
            mAdListener?.adClose()
            return
        }
        if (activity == null || activity.isFinishing) {
            mAdListener?.adClose()
            return
        }
        mRewardedAd?.show(activity) { _ ->
            onRewarded()
        }
    }
}
