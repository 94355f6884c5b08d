/*
 * Shows a cached open ad at launch and then, for a launcher start, runs the first-open screens
 * before the main screen. The work starts in onCreate: initAdListener wires the ad callbacks, and
 * initView either waits two seconds and shows the splash ad or skips straight to completeSplash.
 * Every ad outcome ends in completeSplash, and the splashCompleted flag lets that method run only
 * once. Starts whose intent action is not ACTION_MAIN simply finish there. Otherwise, remote
 * config and startup data load on IO and a cold-start interstitial shows. The result launchers
 * then chain the language, guide and VIP screens, and each returning screen triggers the next step
 * until launchMainAndFinish.
 */
package com.sysalor.quickart.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.quickart.App
import com.sysalor.quickart.ad.AdSwitchHelper
import com.sysalor.quickart.google.firebase.FirebaseConfig
import com.sysalor.quickart.plugins.AdManager2
import com.sysalor.quickart.plugins.AdPlacementConfig
import com.sysalor.quickart.utils.AppUtils
import com.sysalor.quickart.utils.StartupDataLoader
import config.AppConfig
import databinding.ActivitySplashBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 启屏页
 */
@SuppressLint("CustomSplashScreen")
class SplashActivity : AppCompatActivity() {
    private var binding: ActivitySplashBinding? = null
    private var adReceiver: AdBroadcastReceiver? = null
    /**
     * Set in onCreate only when the intent action is ACTION_MAIN; completeSplash uses it to choose
     * between finishing and running the first-open flow, and launchMainAndFinish clears it.
     */
    private var launchMainAfterFinish = false
    /**
     * Timeout, ad close, load failure and the show callback can each reach completeSplash, so this
     * flag keeps the follow-up flow from starting twice.
     */
    private var splashCompleted = false

    companion object {
        private const val SHOW_LANGUAGE_KEY = "Show_language"
        private const val SHOW_LANGUAGE_TEST_KEY = "Show_language_test"
    }

    /**
     * These launchers are property initializers, so they are registered before the activity
     * starts, as the Activity Result API needs. Each callback ignores the result and only moves on
     * to the next step.
     */
    private val languageLauncher = registerForActivityResult(StartActivityForResult()) {
        startGuideOrVip()
    }
    private val guideLauncher = registerForActivityResult(StartActivityForResult()) {
        startVipOrMain()
    }

    private val vipLauncher = registerForActivityResult(StartActivityForResult()) {
        launchMainAndFinish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate; finish() makes the matching AdLoad.unregister call.
        AdLoad.register(this)
        super.onCreate(savedInstanceState)
        launchMainAfterFinish = intent.action == Intent.ACTION_MAIN

        binding = ActivitySplashBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }
        AppUtils.setupActivity(null, this)
        AppUtils.setupWindow(this)
        initAdListener()
        initView()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    override fun finish() {
        // Unregistering sits in finish rather than onDestroy, so it runs only when finish() is
        // called.
        AdLoad.unregister()
        super.finish()
    }

    private fun initAdListener() {
        // All three outcomes preload the next switch_open_ad and then complete the splash.
        adReceiver = AdBroadcastReceiver.registerAdReceiver(this, "splash")
        adReceiver?.addAdListener {
            onTimeOver {
                AdSwitchHelper.preloadAd("switch_open_ad")
                completeSplash()
            }
            onAdClose {
                AdSwitchHelper.preloadAd("switch_open_ad")
                completeSplash()
            }
            onAdLoadedFail {
                AdSwitchHelper.preloadAd("switch_open_ad")
                completeSplash()
            }
        }
    }

    private fun initView() {
        // The cache is checked once, before the coroutine. With no cached ad, the two-second wait
        // is skipped and the flow continues at once.
        val hasCache = AdManager.getInstance().hasCache("switch_open_ad")
        lifecycleScope.launch {
            if (hasCache) {
                delay(2000)
                showSplash()
            } else {
                AdSwitchHelper.preloadAd("switch_open_ad")
                completeSplash()
            }
        }
    }

    private fun showSplash() {
        AdManager2.showSplashAd(this, lifecycleScope, AdPlacementConfig.isEnabled) { result ->
            if (result == false) {
                AdSwitchHelper.preloadAd("switch_open_ad")
            }
            completeSplash()
        }
    }

    private fun completeSplash() {
        if (splashCompleted) return
        splashCompleted = true
        if (!launchMainAfterFinish) {
            finish()
            return
        }
        lifecycleScope.launch {
            // Both loads finish on the IO dispatcher before the interstitial is shown back on the
            // main thread.
            withContext(Dispatchers.IO) {
                FirebaseConfig.instance.fetchConfig()
                StartupDataLoader.load()
            }
            showColdStartInterstitial {
                startFirstOpenFlow()
            }
        }
    }

    private fun showColdStartInterstitial(onClosed: () -> Unit) {
        AdManager2.showInterstitial(this, "cold_start_interstitials_ad", AdPlacementConfig.isEnabled) {
            onClosed()
        }
    }

    private fun launchMainAndFinish() {
        launchMainAfterFinish = false
        NativeMainActivity.start(
            context = this,
            clearTask = true,
        )
        finish()
    }

    private fun startFirstOpenFlow() {
        if (maybeOpenLanguageSplash()) return
        startGuideOrVip()
    }

    private fun startGuideOrVip() {
        // The guide appears only when no launch day is stored and the flag is unset. Because
        // startVipOrMain writes both values, the guide shows at most once.
        val lastLaunchDay = AppUtils.getString("lastLaunchDay", "")
        val isGuideRateUSShowed = AppUtils.getBoolean("hadShowedGuideRateUS")
        if (!lastLaunchDay.isNullOrEmpty() || isGuideRateUSShowed) {
            startVipOrMain()
        } else {
            // The flag is written before launching, so the guide is not shown again even if its
            // screen is left early.
            AppUtils.putBoolean("hadShowedGuideRateUS", true)
            guideLauncher.launch(Intent(this, NativeGuideActivity::class.java))
        }
    }

    private fun maybeOpenLanguageSplash(): Boolean {
        val languageVersionCode = 266
        // A stored value of 0 counts as a first install, which shows the language screen without
        // asking remote config. Once the stored value reaches languageVersionCode, the screen is
        // skipped.
        val lastLanguageVersionCode = AppUtils.getInt(0, "show_language_code")
        if (lastLanguageVersionCode >= languageVersionCode) {
            return false
        }
        // 首次安装直接展示，之后由远程配置决定
        if (lastLanguageVersionCode != 0 && !FirebaseConfig.instance.getBoolean(SHOW_LANGUAGE_KEY, false)) {
            return false
        }

        // The code is saved before launching, so the screen shows at most once for a given
        // languageVersionCode.
        AppUtils.putInt(languageVersionCode, "show_language_code")
        languageLauncher.launch(NativeLanguageSettingActivity.createIntent(this))
        return true
    }

    private fun startVipOrMain() {
        AppUtils.putBoolean("hadShowedGuideRateUS", true)
        // This gives one unpadded string per day. Comparing strings is therefore enough to detect
        // a second open on the same day.
        val currentDate = SimpleDateFormat("yyyy-M-d", Locale.getDefault()).format(Date())
        AppUtils.putString("lastLaunchDay", currentDate)
        // Any exception from getConfig makes the local flag count as false.
        val localVipConfig = runCatching { App.app.getConfig().isVip }
        val vipEnabled = AppConfig.isVip || localVipConfig.getOrDefault(false)
        if (!vipEnabled) {
            val lastShowVIPPromotionDay = AppUtils.getString("lastShowVIPPromotionDay", "")
            // For example, the first non-VIP pass on a day stores that day and opens
            // first_open_multi_vip_product. A later pass on the same day opens multi_vip_product.
            if (lastShowVIPPromotionDay == currentDate) {
                openVip("multi_vip_product")
            } else {
                AppUtils.putString("lastShowVIPPromotionDay", currentDate)
                openVip("first_open_multi_vip_product")
            }
        } else {
            launchMainAndFinish()
        }
    }

    private fun openVip(vipType: String) {
        vipLauncher.launch(Intent(this, NativeVipActivity::class.java).apply {
            putExtra("source_page", "每天首次打开")
            putExtra("vip_type", vipType)
        }
        )
    }
}
