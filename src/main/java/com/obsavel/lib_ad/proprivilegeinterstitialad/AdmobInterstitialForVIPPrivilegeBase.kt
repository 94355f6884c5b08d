/*
 * Loads a rewarded interstitial ad into this object and shows it on request, unlocking a pro
 * privilege once the reward is earned. onLoadAd requests an ad for the placement given by
 * defaultPalcementId, and LoadCallback stores the ad and sets the loaded flag. The two show
 * methods record the type, the material id (material variant only) and the listener, then playAd
 * shows the ad. The reward callback clears the loaded flag and calls onRewarded, which picks what
 * to unlock from the stored type. Subclasses supply the placement id and type by overriding the
 * two properties.
 */
package com.obsavel.lib_ad.proprivilegeinterstitialad

import android.app.Activity
import android.os.Bundle
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.config.AdContext
import com.obsavel.lib_ad.listener.AdInterstitialListener

open class AdmobInterstitialForVIPPrivilegeBase {
    internal var rewardedInterstitialAd: RewardedInterstitialAd? = null
    private val TAG = "AdmobInterstitialForVIPPrivilegeBase"
    internal var mPalcementId = ""
    internal var mAdListener: AdInterstitialListener? = null
    private var isLoaded = false
    internal var type = ""
    private var materialId = 0

    /**
     * Loads only when AdContext.context is an Activity; otherwise nothing happens and the loaded
     * flag keeps its old value. The flag is cleared before the request so isLoaded() reports false
     * until onAdLoaded runs.
     */
    open fun onLoadAd() {
        val activity = AdContext.context
        if (activity is Activity) {
            setIsLoaded(false)
            StatisticsAgent.onFbEvent("插页激励广告开始加载", Bundle())
            mPalcementId = defaultPalcementId
            RewardedInterstitialAd.load(
                AdContext.context as Activity,
                mPalcementId,
                AdRequest.Builder().build(),
                LoadCallback(this)
            )
        }
    }

    open val defaultPalcementId: String
        get() = ""
    open val defaultType: String
        get() = ""

    /**
     * When there is no ad, or the activity is null or finishing, the listener's adClose() is
     * called at once so the caller is not left waiting.
     */
    private fun playAd(activity: Activity?) {
        if (rewardedInterstitialAd == null) {
            mAdListener?.adClose()
            return
        }
        try {
            if (activity == null || activity.isFinishing) {
                mAdListener?.adClose()
                return
            }
            // Reward is granted once the user has earned it
            rewardedInterstitialAd?.show(activity) { _: RewardItem ->
                isLoaded = false
                onRewarded()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both conditions must hold: a stored ad with the flag cleared, as after a reward, counts as
     * not loaded.
     */
    open fun isLoaded(): Boolean {
        return isLoaded && rewardedInterstitialAd != null
    }

    open fun setIsLoaded(isLoaded: Boolean) {
        this.isLoaded = isLoaded
    }

    /**
     * Returns without doing anything when AdContext.context is null. Example: type "ex1080p"
     * stores an unlock keyed by the type, while "promaterials" or "change_face" stores one keyed
     * by materialId. Any other type unlocks nothing but still increments the counter and shows the
     * toast.
     */
    open fun onRewarded() {
        val activity = AdContext.context ?: return
        StatisticsAgent.onFbEvent("插页激励广告完成播放", Bundle())
        var bundle = Bundle()
        if (type == "watermaker") {
            bundle.putString("ad_show_type", "去水印")
            AdPref.INSTANCE.setAdUnlockProPrivilege(type, true)
        } else if (type == "ex1080p") {
            bundle.putString("ad_show_type", "1080P导出")
            AdPref.INSTANCE.setAdUnlockProPrivilege(type, true)
        } else if (type == "promaterials" || type == "change_face") {
            bundle.putString("ad_show_type", "PRO素材")
            AdPref.INSTANCE.setMaterialRewardAdUnlockProPrivilege(materialId, true)
        }
        ProPrivilegeAdControl.INSTANCE.addOpenProPrivilegeInterTimes()
        Toast.makeText(activity, activity.getString(R.string.ad_unlock_pro_privilege_tips), Toast.LENGTH_LONG).show()
    }

    open fun showAdmobInterstitialForVIPAd(
        activity: Activity,
        type: String,
        adListener: AdInterstitialListener
    ) {
        this.type = type
        mAdListener = adListener
        playAd(activity)
    }

    open fun showAdmobInterstitialForVIPMaterialAd(
        activity: Activity,
        materialId: Int,
        type: String?,
        adListener: AdInterstitialListener
    ) {
        // The !! throws a NullPointerException when type is null, before the listener is stored or
        // the ad is shown.
        this.type = type!!
        this.materialId = materialId
        mAdListener = adListener
        playAd(activity)
    }
}
