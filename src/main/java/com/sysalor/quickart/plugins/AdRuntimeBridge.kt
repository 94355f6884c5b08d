/*
 * Loads and shows full-screen ads (interstitial, rewarded and splash) and builds native ad views,
 * reporting each outcome to a caller's callback. The callbackSent and enteredFullscreen flags are
 * passed in by the caller and shared with the listeners. AdLoad's callback-style loading is
 * wrapped in suspend functions, and every wait on them is capped at 6000 ms by withTimeoutOrNull.
 * Each show method first takes a cached result from AdManager or loads one, then checks that the
 * Activity is still usable, and then hands the ad to AdLoad together with a listener. An exception
 * or a missing ad at any step goes to a finish helper with false.
 */
package com.sysalor.quickart.plugins

import android.app.Activity
import android.util.Log
import android.view.View
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.util.DensityUtil
import com.sysalor.quickart.ad.NativeAdView
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import config.AppConfig
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * 广告运行时桥接：原生广告创建与插屏、激励、闪屏展示。
 */
internal object AdRuntimeBridge {

    /**
     * Tags why a full-screen ad is requested; the shown code passes only Splash, to
     * isSplashAllowed.
     */
    private enum class FullscreenAdSource {
        Splash,
        ColdStart,
        Reward,
        PaintingComplete,
        General
    }

    /**
     * Turns AdLoad's result callback into a coroutine resume. It resumes only while the
     * continuation is active, so a result that arrives after a timeout cancelled the wait, or a
     * second result, is dropped instead of causing a double resume.
     */
    private class SplashContinuation(
        private val continuation: CancellableContinuation<AdResult?>
    ) : (AdResult) -> Unit {
        override fun invoke(ad: AdResult) {
            if (continuation.isActive) {
                continuation.resume(ad)
            }
        }
    }

    /**
     * Same resume-once adapter, used by loadInterstitialAd.
     */
    private class LoadInterstitialContinuation(
        private val continuation: CancellableContinuation<AdResult?>
    ) : (AdResult) -> Unit {
        override fun invoke(ad: AdResult) {
            if (continuation.isActive) {
                continuation.resume(ad)
            }
        }
    }

    /**
     * Same resume-once adapter, used by awaitAd for the rewarded flow.
     */
    private class ShowRewardContinuation(
        private val continuation: CancellableContinuation<AdResult?>
    ) : (AdResult) -> Unit {
        override fun invoke(ad: AdResult) {
            if (continuation.isActive) {
                continuation.resume(ad)
            }
        }
    }

    /**
     * Receives the native ad load result for one placement. It reports either a success map with
     * the view height or a failure map, and every report goes through sendCallback with the shared
     * callbackSent flag.
     */
    private class LoadNativeAdCallback(
        private val isShowToast: Boolean,
        private val host: Activity,
        private val layoutRes: String,
        private val placement: String,
        private val callbackSent: Ref.BooleanRef,
        private val callback: (Map<String, Any>) -> Unit
    ) : (AdResult) -> Unit {
        override fun invoke(adResult: AdResult) {
            when (adResult) {
                is AdResult.SuccessAdResult -> {
                    val runCatching = runCatching {
                        // View inflation and measuring run on the main thread. The outer
                        // runCatching only catches a failure to launch; errors inside the
                        // coroutine are handled by the inner try.
                        GlobalScope.launch(Dispatchers.Main) {
                            try {
                                // The Activity may have finished while the ad was loading, so it
                                // is checked again before any view is built on it.
                                if (!canUseActivity(host)) {
                                    sendCallback(callbackSent, callback, failureMap(placement))
                                    return@launch
                                }
                                // Stores the loaded ad per placement as a WeakReference, so this
                                // holder alone does not keep the ad object alive.
                                runCatching { nativeAdRefs.put(placement, WeakReference(adResult)) }

                                // 默认布局，可通过 layoutRes 名称覆盖
                                var nativeAdView = runCatching { NativeAdView(host, R.layout.layout_native_ad).adView }.getOrNull()
                                // getIdentifier returns 0 when no layout has this name, and in
                                // that case the default layout is kept. A custom layout that fails
                                // to inflate also leaves the default in place.
                                if (layoutRes.isNotEmpty()) {
                                    val id = runCatching { host.resources.getIdentifier(layoutRes, "layout", host.packageName) }.getOrDefault(0)
                                    if (id != 0) {
                                        val customAdView = runCatching { NativeAdView(host, id).adView }.getOrNull()
                                        if (customAdView != null) nativeAdView = customAdView
                                    }
                                }

                                var adContentView: View? = null
                                if (nativeAdView != null) {
                                    // If no ad view could be inflated, adContentView stays null
                                    // and the height falls back to the default below.
                                    adContentView = runCatching { AdLoad.getAdView(adResult, nativeAdView) }.getOrNull()
                                }

                                // measure 以尽量准确地取得 measuredHeight；测量失败则忽略
                                runCatching { adContentView?.measure(0, 0) }
                                // measure(0, 0) asks for an unspecified size in both directions,
                                // so measuredHeight is the view's natural height. It is 0 when
                                // there is no view.
                                val measuredHeight = runCatching { adContentView?.measuredHeight ?: 0 }.getOrDefault(0)

                                // Falls back to 50dp converted to pixels and rounded. For example,
                                // density 2.75 gives 50 × 2.75 + 0.5 = 138.0, which becomes 138.
                                // If the density lookup throws, the raw value 50 is used.
                                val finalMeasuredHeight = if (measuredHeight != 0) measuredHeight else runCatching { (50 * DensityUtil.getDensity(host) + 0.5f).toInt() }.getOrDefault(50)

                                sendCallback(callbackSent, callback, mapOf("placement" to placement, "measuredHeight" to finalMeasuredHeight))
                            } catch (e: Throwable) {
                                sendCallback(callbackSent, callback, failureMap(placement))
                            }
                        }
                    }
                    // Reached only if launching the coroutine itself threw.
                    if (runCatching.isFailure) {
                        sendCallback(callbackSent, callback, failureMap(placement))
                    }
                    // Runs right after the launch, usually before the view is built.
                    logAd(isShowToast, "原生")
                }

                is AdResult.FailAdResult -> {
                    // A failed load shows a toast, which depends on isShowToast, and is reported
                    // as a failure for this placement.
                    showToast("原生", isShowToast)
                    sendCallback(callbackSent, callback, failureMap(placement))
                }

                else -> sendCallback(callbackSent, callback, failureMap(placement))
            }
        }
    }

    /**
     * Suspends until AdLoad reports a result for the placement. A synchronous throw from load
     * resumes with null, which callers treat the same as a failure. If no result ever comes, it
     * never resumes, so callers wrap it in withTimeoutOrNull.
     */
    private suspend fun awaitAd(placement: String): AdResult? =
        suspendCancellableCoroutine { continuation ->
            val callback: (AdResult) -> Unit = ShowRewardContinuation(continuation)

            try {
                AdLoad.load(AppConfig.getApp(), placement, false, callback, null)
            } catch (e: Throwable) {
                if (continuation.isActive) continuation.resume(null) else Unit
            }
        }

    /**
     * Splash variant of the same load-and-suspend wrapper. A throw from load resumes with null.
     */
    private suspend fun loadSplashAd(placement: String): AdResult? =
        suspendCancellableCoroutine { continuation ->
            val callback: (AdResult) -> Unit = SplashContinuation(continuation)

            try {
                AdLoad.load(AppConfig.getApp(), placement, false, callback, null)
            } catch (e: Throwable) {
                if (continuation.isActive) continuation.resume(null) else Unit
            }
        }

    /**
     * Interstitial variant of the same wrapper, used only by the cold-start path of
     * showInterstitial.
     */
    private suspend fun loadInterstitialAd(placement: String): AdResult? =
        suspendCancellableCoroutine { continuation ->
            val callback: (AdResult) -> Unit = LoadInterstitialContinuation(continuation)

            try {
                AdLoad.load(AppConfig.getApp(), placement, false, callback, null)
            } catch (e: Throwable) {
                if (continuation.isActive) continuation.resume(null) else Unit
            }
        }

    /**
     * Shows an interstitial for the placement using AdManager's cached result. Only the cold-start
     * placement may load on demand when nothing is cached. Any other placement without a cache
     * ends at once with false and starts a preload.
     */
    suspend fun showInterstitial(
        placement: String,
        isShowToast: Boolean,
        host: Activity,
        callbackSent: Ref.BooleanRef,
        enteredFullscreen: Ref.BooleanRef,
        callback: (Any?) -> Unit
    ) {
        val isColdStartInterstitial = placement == "cold_start_interstitials_ad"
        // A throwing cache lookup counts as no cache.
        val cachedResult = try {
            AdManager.getInstance().getCache(placement)
        } catch (e: Throwable) {
            null
        }
        if (isColdStartInterstitial) {
            runCatching {
                Log.e("AdDebug", ">>> cold_start_interstitials_ad show check cache=${cachedResult != null} canUseActivity=${canUseActivity(host)}")
            }
        }
        logShow("插屏", isShowToast)
        var interstitialResult: AdResult.SuccessAdResult? = cachedResult
        // The on-demand load also requires a usable Activity, so nothing is loaded for a host that
        // is already finishing.
        if (interstitialResult == null && isColdStartInterstitial && canUseActivity(host)) {
            runCatching { Log.e("AdDebug", ">>> cold_start_interstitials_ad no cache, try load now") }
            // A timeout gives null, and a non-success result also becomes null through the as?
            // cast.
            interstitialResult = withTimeoutOrNull(6000L) { loadInterstitialAd(placement) } as? AdResult.SuccessAdResult
            runCatching {
                Log.e("AdDebug", ">>> cold_start_interstitials_ad load now result=${interstitialResult != null}")
            }
        }
        // The Activity is checked again because the load may have taken up to 6 seconds.
        if (interstitialResult == null || !canUseActivity(host)) {
            if (isColdStartInterstitial) {
                runCatching { Log.e("AdDebug", ">>> cold_start_interstitials_ad no cache or unusable activity after load, preload for next time") }
            }
            finishFullscreen(callbackSent, enteredFullscreen, placement, callback, false)
            // Preloads after finishing, so a later call can find a cached ad.
            runCatching { preload(listOf(placement)) }
            return
        }
        if (isColdStartInterstitial) {
            runCatching { Log.e("AdDebug", ">>> cold_start_interstitials_ad showInterstitialAd start") }
        }
        // Only exceptions thrown synchronously by showInterstitialAd are handled here; later
        // outcomes arrive through FullscreenAdListener.
        runCatching {
            AdLoad.showInterstitialAd(
                host,
                interstitialResult,
                FullscreenAdListener(placement, callbackSent, enteredFullscreen, callback, isShowToast)
            )
        }.onFailure { e ->
            if (isColdStartInterstitial) runCatching { Log.e("AdDebug", ">>> cold_start_interstitials_ad showInterstitialAd exception: ${e.message}", e) }
            finishFullscreen(callbackSent, enteredFullscreen, placement, callback, false)
        }
    }

    /**
     * Shows a rewarded ad. cache is owned by the caller: a result already in it is reused, and a
     * newly loaded result is written back into it.
     */
    suspend fun showReward(
        cache: Ref.ObjectRef<AdResult.SuccessAdResult?>,
        host: Activity,
        isShowToast: Boolean,
        placement: String,
        callbackSent: Ref.BooleanRef,
        enteredFullscreen: Ref.BooleanRef,
        callback: (Any?) -> Unit
    ) {
        runCatching {
            if (cache.element == null) {
                val result = withTimeoutOrNull(6000L) { awaitAd(placement) }

                // The !is check also covers null, so both a timeout and a failed load end with
                // false and trigger a preload.
                if (result == null || result !is AdResult.SuccessAdResult) {
                    finishReward(callbackSent, enteredFullscreen, placement, callback, false)
                    runCatching {
                        preload(listOf(placement))
                    }
                    // runCatching is inline, so this return leaves showReward, not just the
                    // lambda.
                    return
                }

                cache.element = result
            }
        }.onFailure {
            // Any exception while loading ends the reward flow with false.
            finishReward(callbackSent, enteredFullscreen, placement, callback, false)
            return
        }

        runCatching {
            // The Activity is checked after the load, because the load may have suspended for up
            // to 6 seconds.
            if (!canUseActivity(host)) {
                finishReward(callbackSent, enteredFullscreen, placement, callback, false)
                return
            }

            logShow("激励", isShowToast)

            // Each show gets a new earnedLocal flag, which is handed to RewardAdListener.
            val earnedLocal = Ref.BooleanRef()
            runCatching {
                cache.element?.let {
                    AdLoad.showRewardedVideoAd(
                        host,
                        it,
                        RewardAdListener(
                            earnedLocal,
                            this@AdRuntimeBridge,
                            isShowToast,
                            callbackSent,
                            enteredFullscreen,
                            placement,
                            callback
                        )
                    )
                }
            }.onFailure {
                // A synchronous throw from showRewardedVideoAd ends the flow with false.
                finishReward(callbackSent, enteredFullscreen, placement, callback, false)
            }
        }.onFailure {
            finishReward(callbackSent, enteredFullscreen, placement, callback, false)
        }
    }

    /**
     * Shows a splash ad only if the user is not VIP and the placement is both configured and has
     * ad config. A cached result is used if present; otherwise one is loaded with a 6000 ms cap.
     */
    suspend fun showSplash(
        placement: String,
        host: Activity,
        enteredFullscreen: Ref.BooleanRef,
        isShowToast: Boolean,
        callbackSent: Ref.BooleanRef,
        callback: (Any?) -> Unit
    ) {
        // Held in a Ref so the second runCatching block can read the result the first block set.
        val splashResult = Ref.ObjectRef<AdResult.SuccessAdResult?>()
        runCatching {
            try { androidx.work.z_2.m().refresh() } catch (e: Throwable) { }

            // When a lookup throws, the fallback values make the checks below skip the splash,
            // except that isVip falls back to false.
            val isVip = try { AppConfig.getApp().isVip } catch (t: Throwable) { false }
            val hasConfig = try { AdLoad.hasAdConfig(placement) } catch (t: Throwable) { false }
            val isConfigured = try { AdLoad.isConfigured(placement) } catch (t: Throwable) { false }
            runCatching { Log.d("AdDebug", "showSplash[$placement] isVip=$isVip hasConfig=$hasConfig isConfigured=$isConfigured") }
            // vip 或广告未配置时直接结束，不展示
            if (isVip || !hasConfig || !isConfigured) {
                finishSplash(callbackSent, enteredFullscreen, callback, false)
                return
            }
            splashResult.element = try {
                AdManager.getInstance().getCache(placement)
            } catch (e: Throwable) { null }

            if (splashResult.element == null) {
                val result = withTimeoutOrNull(6000L) { loadSplashAd(placement) }

                // A timeout and a failed load both end the splash flow here without showing
                // anything.
                if (result == null || result !is AdResult.SuccessAdResult) {
                    finishSplash(callbackSent, enteredFullscreen, callback, placement)
                    return
                }

                splashResult.element = result
            }
        }.onFailure {
            finishSplash(callbackSent, enteredFullscreen, callback, false)
            return
        }

        runCatching {
            // Checks the Activity after the possible 6-second load, before anything is shown.
            if (!canUseActivity(host)) {
                finishSplash(callbackSent, enteredFullscreen, callback, false)
                return
            }

            // 确认当前场景允许播放闪屏
            if (!isSplashAllowed(placement, FullscreenAdSource.Splash)) {
                finishSplash(callbackSent, enteredFullscreen, callback, false)
                return
            }

            // 此时才标记已进入全屏
            enteredFullscreen.element = true
            logShow("闪屏", isShowToast)

            // The ad is shown with a null second argument, and a synchronous failure finishes the
            // flow with false. By this point enteredFullscreen is already true.
            runCatching {
                AdLoad.showSplashAd(
                    host,
                    null,
                    splashResult.element,
                    FullscreenAdListener(callbackSent, enteredFullscreen, callback, this@AdRuntimeBridge, isShowToast)
                )
            }.onFailure {
                finishSplash(callbackSent, enteredFullscreen, callback, false)
            }
        }.onFailure {
            finishSplash(callbackSent, enteredFullscreen, callback, false)
        }
    }
}
