/*
 * Places a preloaded AdMob native ad into a material-list container, or hides the card when no ad
 * can be shown. onAdShow requires the shared MaterialListNativeAd holder to report a loaded ad and
 * the user not to be a super VIP. showAdMobInstallAd then inflates a native ad view, binds the
 * title, call-to-action and media view, and makes it the container's only child. One instance is
 * shared through a lazily created, synchronized singleton.
 */
package com.obsavel.lib_ad.adutils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.ads.AdUtil
import com.obsavel.lib_ad.ads.nativead.MaterialListNativeAd

/*
* 素材列表页面原生广告
*/
class MaterialListNativeAdsUtils private constructor() {

    private fun showAdMobInstallAd(
        group: ViewGroup,
        ad: NativeAd?,
        adType: String,
        placementId: String
    ) {
        // Inflated with the group only to get its layout params and not attached yet; the layout's
        // root must be a NativeAdView or the cast throws.
        LayoutInflater.from(BaseApplication.instance).inflate(
            R.layout.ad_layout_material_list_native,
            group, false
        ).apply {
            val nativeAdView = this as NativeAdView
            // A null ad leaves the group exactly as it was.
            ad?.let {
                nativeAdView.mediaView = nativeAdView.findViewById<View>(R.id.mediaView) as (MediaView)
                val nativeAdTitle = nativeAdView.findViewById<View>(R.id.nativeAdTitle) as (TextView)
                nativeAdTitle.text = AdUtil.showAdNametitle(ad.headline, adType, placementId)
                nativeAdView.headlineView = nativeAdTitle
                val nativeAdCta = nativeAdView.findViewById<View>(R.id.nativeAdCTA) as (TextView)
                nativeAdCta.text = ad.callToAction
                nativeAdView.callToActionView = nativeAdCta
                // setNativeAd comes after the asset views are assigned, so those views are the
                // ones registered for the ad.
                nativeAdView.setNativeAd(ad)
                group.removeAllViews()
                group.addView(nativeAdView)
            }
        }

    }

    companion object {
        /*
        * 单例
         */
        val instance: MaterialListNativeAdsUtils by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MaterialListNativeAdsUtils()
        }
    }

    /*
    * 展示admob广告
     */
    fun onAdShow(adView: CardView, clickView: ViewGroup) {
        // The ad goes into clickView, while adView is what gets hidden otherwise; a loaded holder
        // whose nativeAd is null also falls through to hiding it.
        if (MaterialListNativeAd.Holder.INSTANCE.getINSTANCE().isLoaded() && !VipPlayTools.isSuperVip()) {
            MaterialListNativeAd.Holder.INSTANCE.getINSTANCE().nativeAd?.let {
                showAdMobInstallAd(
                    clickView,
                    it,
                    "ADMOB_HIGH",
                    MaterialListNativeAd.Holder.INSTANCE.getINSTANCE().placementId
                )
                // Returning here keeps adView visible once the ad has been placed.
                return
            }
        }
        adView.visibility = View.GONE
    }

}
