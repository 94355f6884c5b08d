package com.obsavel.lib_ad.handle

import android.app.Activity
import android.content.Context
import com.obsavel.lib_ad.backhomeinterstitialad.BackHomeAdControl
import com.obsavel.lib_ad.backhomeinterstitialad.BackHomeInterstitialAd
import com.obsavel.lib_ad.homeinterstitialad.AdmobInterstitialAdForHome
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl
import com.obsavel.lib_ad.listener.AdInterstitialListener
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialForVIPPrivilegeDef
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialForVIPPrivilegeHigh
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialForVIPPrivilegeMid
import com.obsavel.lib_ad.proprivilegeinterstitialad.AdmobInterstitialVideo
import com.obsavel.lib_ad.shareresultinterstitialad.AdmobShareResultInterstitialAd
import com.obsavel.lib_ad.shareresultinterstitialad.ShareResultAdControl
import com.obsavel.lib_ad.splashad.SplashAdControl
import com.obsavel.lib_ad.splashad.SplashAdsUtils
import com.obsavel.lib_ad.templatetobrowsead.BrowToTempleteAdControl
import com.obsavel.lib_ad.templatetobrowsead.BrowToTempleteInterstitialAd

/**
 * One entry for the app's ads, keyed by placement name: "splash", "back_home", "browse_template",
 * "share_result", "EXPORTING", "pro_privilege", "video_privilege" and "home". Each name is served
 * by its handle (loading) and its control (daily caps, switches, VIP).
 */
object AdHandle {

    /**
     * Shows the named ad if it is allowed today and loaded; otherwise nothing happens.
     */
    fun showAd(context: Context, name: String) {
        when (name) {
            "splash" -> if (SplashAdControl.INSTANCE.isShowSplashAd) SplashAdsUtils.INSTANCE.showAds(context)
            "back_home" -> if (BackHomeAdControl.INSTANCE.isShowBackHomeInter) BackHomeInterstitialAd.getInstance().showAd(context)
            "browse_template" -> if (BrowToTempleteAdControl.INSTANCE.isShowBrowToTempleteInter) BrowToTempleteInterstitialAd.getInstance().showAd(context)
            "share_result" -> if (ShareResultAdControl.INSTANCE.isShowShareResultInter) AdmobShareResultInterstitialAd.getInstance().showAd(context)
        }
    }

    /**
     * Starts a fresh load of the named ad (after it was shown, or when it is missing).
     */
    fun updateAd(name: String) {
        when (name) {
            "splash" -> SplashAdHandle.INSTANCE.reloadAdHandle()
            "back_home" -> BackHomeAdHandle.getInstance().reloadAd()
            "browse_template" -> BrowToTempleteInterstitialAdHandle.getInstance().reloadAd()
            "share_result" -> ShareResultScreenAdHandle.getInstance().reloadAd()
            "EXPORTING" -> ExportingFullScreenAdHandle.reloadAdHandle()
            "pro_privilege" -> ProPrivilegeAdHandle.INSTANCE.reloadAdHandle()
            "video_privilege" -> ProPrivilegeAdHandle.INSTANCE.reloadVideoAdHandle()
            "home" -> HomeInterstitialAdHandle.getInstance().reloadAd()
        }
    }

    fun isAdLoadSuccess(name: String): Boolean {
        return when (name) {
            "splash" -> SplashAdHandle.INSTANCE.isAdSuccess
            "back_home" -> BackHomeAdHandle.getInstance().isAdSuccess
            "browse_template" -> BrowToTempleteInterstitialAdHandle.getInstance().isAdSuccess
            "share_result" -> ShareResultScreenAdHandle.getInstance().isAdSuccess
            "EXPORTING" -> ExportingFullScreenAdHandle.isAdSuccess()
            "pro_privilege" -> ProPrivilegeAdHandle.INSTANCE.isInterstitialVIPPrivilegeAdSuccess
            "video_privilege" -> ProPrivilegeAdHandle.INSTANCE.isVideoPrivilegeAdSuccess
            "home" -> HomeInterstitialAdHandle.getInstance().isAdSuccess
            else -> false
        }
    }

    /**
     * Returns true only when the home interstitial is allowed and loaded, and is being shown; the
     * listener then hears adClose when it closes.
     */
    fun showHomeInterstitialAd(context: Context, adListener: AdInterstitialListener): Boolean {
        val ad = AdmobInterstitialAdForHome.getInstance()
        if (context is Activity && HomeAdControl.isShowHomeInter() && ad.isLoaded) {
            ad.showAd(context, adListener)
            return true
        }
        return false
    }

    /**
     * Shows the first loaded privilege ad (interstitial high, mid, default, then the rewarded
     * video) to unlock the feature named by type. With none loaded the listener hears
     * adClose(false).
     */
    fun showVIPPrivilegeAd(activity: Activity, type: String?, adListener: AdInterstitialListener) {
        val interstitial = loadedInterstitial()
        if (interstitial != null) {
            interstitial.showAdmobInterstitialForVIPAd(activity, type ?: "", adListener)
        } else if (AdmobInterstitialVideo.getInstance().isLoaded) {
            AdmobInterstitialVideo.getInstance().showAdmobInterstitialForVIPAd(activity, type ?: "", adListener)
        } else {
            adListener.adClose(false)
        }
    }

    /**
     * As showVIPPrivilegeAd, for one pro material: the reward unlocks materialId.
     */
    fun showVIPPrivilegeMaterialAd(activity: Activity, materialId: Int, type: String?, adListener: AdInterstitialListener) {
        val interstitial = loadedInterstitial()
        if (interstitial != null) {
            interstitial.showAdmobInterstitialForVIPMaterialAd(activity, materialId, type ?: "", adListener)
        } else if (AdmobInterstitialVideo.getInstance().isLoaded) {
            AdmobInterstitialVideo.getInstance().showAdmobInterstitialForVIPMaterialAd(activity, materialId, type ?: "", adListener)
        } else {
            adListener.adClose(false)
        }
    }

    private fun loadedInterstitial() = listOf(
        AdmobInterstitialForVIPPrivilegeHigh.INSTANCE,
        AdmobInterstitialForVIPPrivilegeMid.INSTANCE,
        AdmobInterstitialForVIPPrivilegeDef.INSTANCE
    ).firstOrNull { it.isLoaded() }
}
