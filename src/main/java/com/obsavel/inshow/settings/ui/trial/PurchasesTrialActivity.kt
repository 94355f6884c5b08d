/*
 * Shows the subscription trial screen: a subtitle with a tappable terms link, an auto-scrolling
 * horizontal list, an animated image and a promo video from a raw resource. Price, trial state and
 * cycle text live in PurchasesTrialViewModel. They are filled from a cached country config, or a
 * config fetch is scheduled when none is cached, and each BillingQueryEvent repeats that check.
 * Purchases are restored on open and from the menu, and buying goes through the view model. Back
 * or close either shows a retention dialog, at most once per calendar day, or goes to the home
 * page and finishes.
 */
package com.obsavel.inshow.settings.ui.trial

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.SubscribeConfigsScheduler
import app.toast.ToastHelper
import app.trial.inject.InjectableActivity
import app.trial.inject.PurchasesTrialConfigLoader
import app.trial.inject.TrialLiveDataObserver
import app.trial.inject.TrialRestoreCallback
import com.alibaba.android.arouter.facade.annotation.Route
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import com.obsavel.framework.common.eventbusbean.BillingQueryEvent
import com.obsavel.framework.common.glide.GlideApp
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.SkuIdsPref
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.common.widget.dialog.retention.toggleRetentionDialog
import com.obsavel.framework.common.widget.recyclerview.LooperLayoutManager
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.inshow.settings.ui.adapter.PurchasesTrialAdapter
import com.obsavel.inshow.settings.ui.view.AutoPollRecyclerView
import com.obsavel.libenjoypay.EnjoyPay
import com.obsavel.libenjoypay.callback.IRestoreCallback
import com.obsavel.libenjoypay.data.EnjoyPayment
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import settings.databinding.PurchasesTrialBinding
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory

@Route(path = "/settings/purchases_trial")
class PurchasesTrialActivity :
    InjectableActivity<PurchasesTrialBinding, PurchasesTrialViewModel>() {

    override val viewModel: PurchasesTrialViewModel by viewModels()

    override fun viewModelId(): Int {
        return 14
    }

    override fun layoutResId(): Int {
        return R.layout.settings_activity_purchases_trial
    }

    /**
     * Registration comes before super.onCreate, so onEvent can receive BillingQueryEvent from this
     * point on, and onDestroy undoes it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * 初始化当前页面所有数据。
     */
    override fun initData() {
        super.initData()
        // The tip and the terms text are joined by a space, and the span starts at the first
        // occurrence of the terms text. For example, a 10-character tip gives a startIndex of 11
        // and a span from 11 to 11 plus the terms length.
        val subscribeStr = "${resources.getString(R.string.vip_privilege_tip)} ${
            resources.getString(
                com.obsavel.lib_ad.R.string.setting_terms_privacy_info
            )
        }"
        val termStr =
            resources.getString(com.obsavel.lib_ad.R.string.setting_terms_privacy_info)
        val startIndex = subscribeStr.indexOf(termStr)
        val ss = SpannableString(subscribeStr).also {
            // Tapping the terms range opens the in-app web page with the terms title and the
            // privacy policy page.
            it.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        routeTo("/settings/web", {
                            withString(
                                "web_title",
                                resources.getString(com.obsavel.lib_ad.R.string.setting_terms_privacy_info)
                            )
                            withString(
                                "web_url",
                                "https://policy.example/privacy/privacy_policy_en.html"
                            )
                        })
                    }
                },
                startIndex, startIndex + termStr.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            it.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this, com.obsavel.lib_ad.R.color.colorAccent)),
                startIndex, startIndex + termStr.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.subtitleView.text = ss
        // Without LinkMovementMethod, the ClickableSpan would not receive taps.
        binding.subtitleView.movementMethod = LinkMovementMethod.getInstance()

        // With no cached country config, a fetch is scheduled instead, and onEvent repeats this
        // check when a BillingQueryEvent arrives. Otherwise the cached config is loaded on the IO
        // dispatcher and the VIP views are refreshed.
        val countryConfig = SkuIdsPref.getSubscribeCountryConfig()
        if (countryConfig == null || countryConfig.isBlank()) {
            SubscribeConfigsScheduler.enqueueSubscribeConfigs(this)
        } else {
            viewModel.launchOnIO { PurchasesTrialConfigLoader(viewModel).loadCachedConfig() }
            viewModel.refreshVipVisibility()
        }
        // Restores purchases on every open so the stored subscription state is current. Results
        // are handled by TrialRestoreCallback.
        EnjoyPay.startRestore(this, EnjoyPayment.BILLING, TrialRestoreCallback(this))

    }

    override fun initView() {
        super.initView()
        binding.run {
            pollRecycler.adapter = dataAdapter
            // Uses a horizontal, non-reversed looping layout so the list can poll endlessly.
            pollRecycler.layoutManager = LooperLayoutManager(
                this@PurchasesTrialActivity,
                RecyclerView.HORIZONTAL,
                false
            )
            // The direction flag is set on the AutoPollRecyclerView class, not on this view, and
            // before startPolling so that polling begins in the forward direction.
            AutoPollRecyclerView.reverseDirection = false
            pollRecycler.startPolling()
            iconView.let {
                // optionalTransform with WebpDrawableTransformation center-crops animated WebP
                // frames as well as static images.
                GlideApp.with(it).load(com.obsavel.lib_ad.R.drawable.btn_vip_continue_large)
                    .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop()))
                    .into(it)
            }


            // The toolbar becomes the action bar so the options menu and up button work. Its title
            // is cleared and the up icon is swapped for a close icon, whose clicks arrive as
            // android.R.id.home.
            this@PurchasesTrialActivity.toolbar?.let {
                it.title = ""
                setSupportActionBar(it)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                it.setNavigationIcon(com.obsavel.lib_ad.R.drawable.ic_close_white)
            }

            // Builds an android.resource URI from the package name and raw resource id, played
            // through the platform MediaPlayer backend.
            val uri =
                "android.resource://$packageName/${R.raw.firstvip}"

            videoView.setPlayerFactory(AndroidMediaPlayerFactory.create())
            videoView.setUrl(uri)
            videoView.start()
        }

        StatisticsAgent.onFbEvent("新用户订阅页面展示")
    }

    /**
     * Created on first access in initView, once per activity instance.
     */
    private val dataAdapter: PurchasesTrialAdapter by lazy {
        PurchasesTrialAdapter()
    }

    override fun initObserver() {
        super.initObserver()

        // Shared by both observers
        val textRes = Ref.IntRef()
        // Starts as the trial-then-cancel text. Both observers hold the same IntRef instance, so
        // any change either one makes to element is visible to the other.
        textRes.element = com.obsavel.lib_ad.R.string.trial_then_cancel_anytime
        viewModel.trialState.observe(
            this,
            TrialLiveDataObserver(textRes, this)
        )
        viewModel.priceLabel.observe(
            this,
            TrialLiveDataObserver(this, textRes)
        )
    }

    /**
     * Falls back to DEFAULT_CODE when monthlyCycleRes holds null.
     */
    fun getMonthlyCycleText() =
        getString(viewModel.monthlyCycleRes.value ?: DEFAULT_CODE)

    override fun initListener() {
        super.initListener()
    }

    override fun onBackPressed() {
        // The retention dialog needs all three conditions: the user is not a super VIP, the retain
        // popup is enabled, and the last shown time is not today. Any other case goes straight
        // home.
        if (!VipPlayTools.isSuperVip() && VipPref.INSTANCE.retainPopupStatus && !DateUtils.isToday(
                AdPref.INSTANCE.purchasesTrialLaseDate
            )
        ) {
            // A trialState of 0 selects the free-trial wording plus price and cycle. Any other
            // value, including the default 8, uses the trial-then-cancel wording with the same
            // price and cycle.
            val type = viewModel.trialState.value
            val flag = type == 0
            val text = if (flag) {
                "${getString(com.obsavel.lib_ad.R.string.google_vip_xy_free)}, ${
                    getString(
                        com.obsavel.lib_ad.R.string.google_vip_xy_free_month,
                        viewModel.priceLabel.value,
                        getMonthlyCycleText()
                    )
                }"
            } else {
                getString(
                    com.obsavel.lib_ad.R.string.trial_then_cancel_anytime,
                    viewModel.priceLabel.value,
                    getMonthlyCycleText()
                )
            }
            // Confirming starts a purchase that runs successTracker on success. Dismissing goes
            // home and finishes. The activity stays open while the dialog is shown.
            toggleRetentionDialog(
                this,
                text,
                flag,
                1,
                { viewModel.startPurchase(this, successTracker) },
                { routeTo("/home/homepage").also { finish() } },
            )
            // Stamping the current time makes the isToday check true for the rest of the day, so
            // the dialog appears at most once per calendar day.
            AdPref.INSTANCE.purchasesTrialLaseDate = System.currentTimeMillis()
        } else {
            // This path always leaves the screen, with no dialog.
            routeTo("/home/homepage")
            finish()
        }
    }

    /**
     * Runs on the main thread. Unlike initData, it reloads the config without refreshing VIP
     * visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BillingQueryEvent) {
        val countryConfig = SkuIdsPref.getSubscribeCountryConfig()
        if (countryConfig == null || countryConfig.isBlank()) {
            SubscribeConfigsScheduler.enqueueSubscribeConfigs(this)
        } else {
            viewModel.launchOnIO { PurchasesTrialConfigLoader(viewModel).loadCachedConfig() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.settings_menu_purchase_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Close clicks are logged, then handled exactly like back, so they too may show
                // the retention dialog.
                StatisticsAgent.onFbEvent("新用户订阅页面点击叉号", Bundle())
                onBackPressed()
                return true
            }
            R.id.action_restore -> {
                EnjoyPay.startRestore(
                    this,
                    EnjoyPayment.BILLING,
                    object : IRestoreCallback {
                        // A failed restore clears both the subscription flag and the stored SKU
                        // info.
                        override fun onRestoreFailed(errorCode: Int?, msg: String) {
                            VipPref.setGooglePlaySub(false)
                            ToastHelper.show(com.obsavel.lib_ad.R.string.restore_failed)
                            VipPref.INSTANCE.googleSkuInfo = ""
                        }

                        // A successful restore marks the subscription, updates the VIP views and
                        // copies the last purchased SKU into googleSkuInfo.
                        override fun onRestoreSucceed() {
                            VipPref.setGooglePlaySub(true)
                            viewModel.refreshVipVisibility()
                            ToastHelper.show(com.obsavel.lib_ad.R.string.restore_succeed)
                            VipPref.INSTANCE.googleSkuInfo = VipPref.INSTANCE.paySku
                        }
                    })
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy. The isRegistered guard skips
        // unregistering when this instance was never registered.
        binding.videoView.release()
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onPause() {
        binding.videoView.pause()
        super.onPause()
    }

    override fun onResume() {
        // Resumes the player only when it is not already playing. VIP views are refreshed on every
        // return to the screen, for example after the billing flow.
        if (!binding.videoView.isPlaying) {
            binding.videoView.resume()
        }
        super.onResume()
        viewModel.refreshVipVisibility()
    }

    companion object {
        private const val DEFAULT_CODE = 0
    }
}
