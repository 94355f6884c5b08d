package com.sysalor.quickart.plugins

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.ad.adbase.AdResult
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The screens' side of the ad module: the splash ad, interstitials and native ads of a placement.
 * A load waits at most 6 s; a placement that is off, has no ad or cannot show ends at once.
 */
object AdManager2 {
    private const val LOAD_TIMEOUT_MS = 6000L

    /** The last native ad loaded for each placement, kept until a screen shows it. */
    private val nativeResults = ConcurrentHashMap<String, AdResult>()

    private suspend fun loadNow(activity: Activity, placement: String): AdResult.SuccessAdResult? =
        withTimeoutOrNull(LOAD_TIMEOUT_MS) {
            suspendCancellableCoroutine { cont ->
                AdLoad.load(activity.applicationContext, placement, false, { result ->
                    if (cont.isActive) cont.resume(result as? AdResult.SuccessAdResult)
                }, null)
            }
        }

    private fun alive(activity: Activity) = !activity.isFinishing && !activity.isDestroyed

    /**
     * Shows the app-open ad: the one loaded ahead, else one loaded now. The callback hears true
     * when it was shown and closed, false when none showed; the splash screen hears a time-over
     * when the load ran out of time.
     */
    fun showSplashAd(activity: Activity, scope: CoroutineScope, enabled: Boolean, callback: (Boolean?) -> Unit) {
        val placement = "switch_open_ad"
        if (!enabled || !AdLoad.isConfigured(placement)) {
            callback(false)
            return
        }
        scope.launch {
            val result = AdManager.getInstance().getCache(placement) ?: loadNow(activity, placement)
            if (result == null) {
                AdBroadcastReceiver.send(activity, "splash", AdBroadcastReceiver.EVENT_TIME_OVER)
                callback(false)
                return@launch
            }
            if (!alive(activity)) {
                callback(false)
                return@launch
            }
            AdLoad.showSplashAd(activity, null, result) { shown -> callback(shown) }
        }
    }

    /**
     * Shows a placement's interstitial from the cache; the cold-start placement may also load one
     * now. The callback runs once the ad closed, or at once when none shows.
     */
    fun showInterstitial(activity: Activity, placement: String, enabled: Boolean, callback: (Any?) -> Unit) {
        if (!enabled || !AdLoad.isConfigured(placement)) {
            callback(false)
            return
        }
        // a plain activity (the painting) has no lifecycle scope of its own
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: CoroutineScope(Dispatchers.Main)
        scope.launch {
            var result = AdManager.getInstance().getCache(placement)
            if (result == null && placement == "cold_start_interstitials_ad" && alive(activity)) {
                result = loadNow(activity, placement)
            }
            if (result == null || !alive(activity)) {
                callback(false)
                return@launch
            }
            AdLoad.showInterstitialAd(activity, result) { shown -> callback(shown) }
        }
    }

    /**
     * Loads a native ad for a screen; the callback runs when it loaded, and the screen then takes
     * it with [getAdResult] or [getSuccessResult].
     */
    fun loadAd(activity: Activity, placement: String, layoutName: String, options: Any?, callback: () -> Unit) {
        val enabled = when (options) {
            is Boolean -> options
            AdLoadOptions -> AdLoadOptions.enabled
            else -> AdPlacementConfig.enabled
        }
        if (!enabled) return
        AdLoad.load(activity.applicationContext, placement, false, { result ->
            nativeResults[placement] = result
            if (result is AdResult.SuccessAdResult) callback()
        }, null)
    }

    /**
     * Shows a placement's rewarded ad: the one loaded ahead, else one loaded now. The callback
     * hears whether the reward was earned (false when none showed).
     */
    fun showRewardAd(activity: Activity, scope: CoroutineScope, placement: String, callback: (Boolean) -> Unit) {
        if (!AdLoad.isConfigured(placement)) return callback(false)
        scope.launch {
            val result = AdManager.getInstance().getCache(placement) ?: loadNow(activity, placement)
            if (result == null || !alive(activity)) return@launch callback(false)
            AdLoad.showRewardedVideoAd(activity, result, callback)
        }
    }

    fun getAdResult(placement: String): AdResult? = nativeResults.remove(placement)

    fun getSuccessResult(placement: String): AdResult.SuccessAdResult? = getAdResult(placement) as? AdResult.SuccessAdResult
}
