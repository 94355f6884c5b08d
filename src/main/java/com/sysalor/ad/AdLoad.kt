package com.sysalor.ad

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import java.lang.ref.WeakReference

/**
 * QuickArt's ad module over AdMob: loads a placement's ad by its kind (a name with "native" is a
 * native ad, "open" an app-open ad, "reward" a rewarded ad, any other an interstitial), keeps
 * ads loaded ahead in [AdManager], binds native ads into the app's ad layouts and shows the
 * full-screen ones.
 */
object AdLoad {
    private var host: WeakReference<Activity>? = null

    /** The screen that full-screen ads started without an activity show over. */
    fun register(activity: Activity) {
        host = WeakReference(activity)
    }

    fun unregister() {
        host = null
    }

    fun hasAdConfig(placement: String): Boolean = AdConfigure.instance.adUnitId(placement) != null

    fun isConfigured(placement: String): Boolean = AdConfigure.instance.isOpen && hasAdConfig(placement)

    /**
     * Loads a placement's ad. A loaded ad goes to the cache when preload is set, and is handed to
     * the callback either way; a failure reaches the callback as a FailAdResult.
     */
    fun load(context: Context, placement: String, preload: Boolean, callback: ((AdResult) -> Unit)?, extra: Any?) {
        val unit = AdConfigure.instance.adUnitId(placement)
        if (!AdConfigure.instance.isOpen || unit == null) {
            callback?.invoke(AdResult.FailAdResult(placement, "no ad config"))
            return
        }
        val loaded = { ad: Any ->
            val result = AdResult.SuccessAdResult(placement, ad)
            if (preload) AdManager.getInstance().putCache(result)
            callback?.invoke(result)
            Unit
        }
        val failed = { error: LoadAdError ->
            callback?.invoke(AdResult.FailAdResult(placement, error.message))
            Unit
        }
        val request = AdRequest.Builder().build()
        when {
            placement.contains("native") -> AdLoader.Builder(context, unit)
                .forNativeAd { loaded(it) }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) = failed(loadAdError)
                })
                .build()
                .loadAd(request)
            placement.contains("open") -> AppOpenAd.load(context, unit, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT,
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) = loaded(ad)
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) = failed(loadAdError)
                })
            placement.contains("reward") -> RewardedAd.load(context, unit, request, object : RewardedAdLoadCallback() {
                override fun onAdLoaded(ad: RewardedAd) = loaded(ad)
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = failed(loadAdError)
            })
            else -> InterstitialAd.load(context, unit, request, object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) = loaded(ad)
                override fun onAdFailedToLoad(loadAdError: LoadAdError) = failed(loadAdError)
            })
        }
    }

    /** Fills an inflated native-ad layout with a loaded native ad; null for any other result. */
    fun getAdView(result: AdResult?, adView: View?): View? {
        val ad = (result as? AdResult.SuccessAdResult)?.ad as? NativeAd ?: return null
        val view = adView ?: return null
        view.findViewById<TextView>(R.id.ad_headline)?.text = ad.headline
        view.findViewById<TextView>(R.id.ad_call_to_action)?.text = ad.callToAction
        view.setTag(R.id.ad_headline, ad)
        return view
    }

    /** Takes the native ads out of a container and releases them. */
    fun removeAdView(container: ViewGroup) {
        for (i in 0 until container.childCount) {
            (container.getChildAt(i).getTag(R.id.ad_headline) as? NativeAd)?.destroy()
        }
        container.removeAllViews()
    }

    private fun callback(onClosed: (Boolean) -> Unit) = object : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() = onClosed(true)
        override fun onAdFailedToShowFullScreenContent(adError: AdError) = onClosed(false)
    }

    /** Shows an interstitial; onClosed hears true when it was seen and closed, false when it could not show. */
    fun showInterstitialAd(activity: Activity, result: AdResult.SuccessAdResult, onClosed: (Boolean) -> Unit) {
        val ad = result.ad as? InterstitialAd ?: return onClosed(false)
        ad.fullScreenContentCallback = callback(onClosed)
        ad.show(activity)
    }

    /** Shows a rewarded ad; onClosed hears whether the reward was earned. */
    fun showRewardedVideoAd(activity: Activity, result: AdResult.SuccessAdResult, onClosed: (Boolean) -> Unit) {
        val ad = result.ad as? RewardedAd ?: return onClosed(false)
        var earned = false
        ad.fullScreenContentCallback = callback { onClosed(it && earned) }
        ad.show(activity) { earned = true }
    }

    /**
     * Shows the app-open ad over the screen (the registered one when activity is null), and tells
     * the splash screen when it closed or could not show.
     */
    fun showSplashAd(activity: Activity?, container: ViewGroup?, result: AdResult.SuccessAdResult?, onClosed: (Boolean) -> Unit) {
        val screen = activity ?: host?.get()
        val ad = result?.ad as? AppOpenAd
        if (screen == null || ad == null) {
            screen?.let { AdBroadcastReceiver.send(it, "splash", AdBroadcastReceiver.EVENT_LOAD_FAIL) }
            onClosed(false)
            return
        }
        ad.fullScreenContentCallback = callback { shown ->
            AdBroadcastReceiver.send(screen, "splash",
                if (shown) AdBroadcastReceiver.EVENT_AD_CLOSE else AdBroadcastReceiver.EVENT_LOAD_FAIL)
            onClosed(shown)
        }
        ad.show(screen)
    }
}
