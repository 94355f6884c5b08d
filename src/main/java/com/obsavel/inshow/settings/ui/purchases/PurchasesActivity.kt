/*
 * Runs the subscription purchase screen. On start it builds a terms hint with a tappable link,
 * copies the intent extras into the view model and analytics events, starts a looping SKU list and
 * a bundled intro video, and loads the cached subscription config or schedules a fetch for it. The
 * view model's LiveData drives the price and selection views through observers. Back presses pass
 * through a retention dialog, ad preloading or an ad dialog. The menu offers restore purchases,
 * whose callbacks update VipPref and the view model's subscription state.
 */
package com.obsavel.inshow.settings.ui.purchases

import android.app.Dialog
import android.content.ContentResolver
import android.graphics.Paint
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.format.DateUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R as AppR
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
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.adutils.DialogAdUtils
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.libenjoypay.EnjoyPay
import com.obsavel.libenjoypay.callback.IRestoreCallback
import com.obsavel.libenjoypay.data.EnjoyPayment
import settings.databinding.ActivityPurchasesBinding
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import app.coroutines.HiltInjectedActivity
import app.coroutines.LoadCachedConfigCoroutine
import app.coroutines.PurchaseStateObserver
import app.coroutines.PurchasesAdListener
import app.coroutines.WatermarkObserver
import app.subscribe.SubscribeConfigsScheduler
import app.toast.ToastHelper
import app.ui.ActionClickListener
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.obsavel.inshow.settings.ui.view.AutoPollRecyclerView
import xyz.doikki.videoplayer.player.AndroidMediaPlayerFactory

/**
 * 购买页
 */
@Route(path = "/settings/purchases")
class PurchasesActivity : HiltInjectedActivity<ActivityPurchasesBinding, PurchasesViewModel>() {

    /**
     * Built on first access from this activity's store, its default factory and its creation
     * extras, so it lives in this activity's ViewModelStore.
     */
    override val viewModel: PurchasesViewModel by ViewModelLazy(
        PurchasesViewModel::class,
        ViewModelStoreGetter(this),
        DefaultViewModelFactoryGetter(this),
        { defaultViewModelCreationExtras }
    )
    /**
     * Created once, on first access, by the factory object.
     */
    private val trialAdapter: PurchasesTrialAdapter by lazy(PurchasesTrialAdapterFactory)
    /**
     * Stays 0 unless the "materialid" extra is present, and it is the id sent with the
     * "promaterials" event.
     */
    var materialId = DEFAULT_MATERIAL_ID
    /**
     * Kept so that its isShowing state can be checked before show() is called on back press.
     */
    var adDialog: Dialog? = null
    /**
     * Taken from the "type" extra; it picks the analytics event in initView and the branch taken
     * in onBackPressed.
     */
    var sourceType: String = ""
    override fun layoutResId(): Int {
        return AppR.layout.settings_activity_purchases
    }

    override fun viewModelId(): Int {
        return 14
    }

    override fun initData() {
        super.initData()
        // The text is the tip, a space, then the terms label, so the label is the tail of the
        // string.
        val text = "${
            resources.getString(
                AppR.string.vip_privilege_tip
            )
        } ${
            resources.getString(
                R.string.setting_terms_privacy_info
            )
        }"
        val clickStr = resources.getString(
            R.string.setting_terms_privacy_info
        )
        // indexOf finds the first match, so if the tip were 20 characters long and did not contain
        // the label, the span would cover from index 21 to the end.
        val startIndex = text.indexOf(clickStr)
        val spannableString = SpannableString(text).apply {
            // A tap opens "/settings/web", and WebRouteConfigurator adds the page title and URL to
            // the route.
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    routeTo("/settings/web", WebRouteConfigurator(this@PurchasesActivity))
                }
            }, startIndex, startIndex + clickStr.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // Colours the same range as the click span so that the link stands out.
            setSpan(
                ForegroundColorSpan(ContextCompat.getColor(this@PurchasesActivity, R.color.colorAccent)),
                startIndex, startIndex + clickStr.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        binding.hintText.apply {
            setText(spannableString)
            // Without LinkMovementMethod the ClickableSpan never gets touch events.
            movementMethod = LinkMovementMethod.getInstance()
        }
        val isFromSubscribe = intent.getBooleanExtra("is_from_subscribe", false)
        if (isFromSubscribe) {
            // Assigning flags replaces every other paint flag with underline alone.
            binding.cancelButton.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.cancelButton.visibility = View.VISIBLE
            StatisticsAgent.onFbEvent("取消订阅_页面打开")
        } else {
            binding.cancelButton.visibility = View.GONE
        }
        // The listener is set in both cases, but a GONE button receives no clicks.
        binding.cancelButton.setOnClickListener(
            ActionClickListener(
                this@PurchasesActivity
            )
        )
        intent?.apply {
            getIntExtra("vipFromType", 1)
        }

        val configs = SkuIdsPref.getSubscribeCountryConfig()

        // A null or blank cached config schedules a fetch. Otherwise the cache is parsed on IO,
        // and the refresh is called right away, without waiting for that coroutine to finish.
        if (configs.isNullOrBlank()) {
            SubscribeConfigsScheduler.enqueueSubscribeConfigs(this@PurchasesActivity)
        } else {
            viewModel.launchOnIO { LoadCachedConfigCoroutine(viewModel).run() }
            // Refresh VIP state
            viewModel.refreshSubscriptionState()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Each PurchaseStateObserver gets a distinct int that tells it which LiveData it is
        // watching. All observers are bound to this activity's lifecycle.
        viewModel.selectedSku.observe(this, PurchaseStateObserver(this, 0))
        viewModel.subscribed.observe(this, WatermarkObserver.INSTANCE)
        viewModel.primaryPriceData.observe(this, PurchaseStateObserver(this, 1))
        viewModel.secondaryPriceData.observe(this, PurchaseStateObserver(this, 2))
    }


    override fun initListener() {
        super.initListener()
    }

    override fun initView() {
        super.initView()

        binding.skuList.run {
            adapter = trialAdapter
            layoutManager = LooperLayoutManager(this@PurchasesActivity, LinearLayoutManager.HORIZONTAL, false)
            // This is set through the class rather than this view, so it is shared state; it is
            // set before polling starts.
            AutoPollRecyclerView.reverseDirection = false
            startPolling()
        }

        toolbar?.run {
            title = ""
            // The toolbar must become the action bar before the up button can be enabled. The
            // close icon set afterwards replaces the default arrow, and its taps arrive as
            // android.R.id.home.
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            setNavigationIcon(R.drawable.ic_close_white)
        }

        binding.backButton.apply {

            // optionalTransform applies the center crop to animated WebP frames only when the
            // loaded resource is a WebpDrawable.
            GlideApp.with(this).load(
                R.drawable.btn_vip_continue_large
            ).optionalTransform(
                WebpDrawable::class.java, WebpDrawableTransformation(CenterCrop())
            )
                .into(this)
        }


        // With no "type" extra, sourceType stays "", and productKey takes it too: no source event.
        if (intent.hasExtra("type")) {
            sourceType = intent.getStringExtra("type") ?: ""
        }
        viewModel.productKey.value = sourceType

        // productId is only written when the extra exists, whereas productKey is always written.
        if (intent.hasExtra("materialid")) {
            materialId = intent.getIntExtra(
                "materialid", DEFAULT_MATERIAL_ID
            )
            viewModel.productId.value = materialId
        }

        // For example, type "promaterials" with materialid 7 logs the event with id=7. Any type
        // not listed logs nothing here.
        if (!TextUtils.isEmpty(sourceType)) when (sourceType) {
            "promaterials" -> {
                val b = Bundle()
                b.putInt("id", materialId)
                StatisticsAgent.onFbEvent("VIP素材订阅页面展示", b)
            }
            "ex1080p" -> {
                val b = Bundle()
                StatisticsAgent.onFbEvent("1080P订阅页面展示", b)
            }
            "change_face" -> {
                val b = Bundle()
                StatisticsAgent.onFbEvent("换脸素材VIP订阅页展示", b)
            }
            "watermaker" -> {
                val b = Bundle()
                StatisticsAgent.onFbEvent("去水印订阅页面展示", b)
            }

            else -> {}
        }

        val sb = StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE).apply {
            append("://")
            append(packageName)
            append("/")
            append(AppR.raw.firstvip)
        }.toString()
        binding.videoView.apply {
            setPlayerFactory(AndroidMediaPlayerFactory.create())
            setUrl(sb)
            // A null controller means the video plays without any on-screen controls.
            setVideoController(null)
            start()
        }

        binding.apply {
            // Monthly starts as the selected plan.
            checkMonthly.isSelected = true
            checkYearly.isSelected = false
        }

        StatisticsAgent.onFbEvent(
            "普通订阅页面展示"
        )

    }

    override fun onBackPressed() {

        // Super VIP users leave at once, with no dialog and no ads.
        if (VipPlayTools.isSuperVip()) {
            super.onBackPressed()
            return
        }

        // The retention dialog shows at most once a day: the timestamp is stored as soon as the
        // dialog is toggled, so a second back press on the same day skips this branch.
        if (VipPref.INSTANCE.retainPopupStatus && !DateUtils.isToday(AdPref.INSTANCE.purchasesNormalLaseDate)) {
            // A skuA ending in "_3" adds the free-trial text ahead of the monthly price message.
            val hasFreeTrial = viewModel.skuA.endsWith("_3")
            toggleRetentionDialog(
                this@PurchasesActivity,
                (if (hasFreeTrial) getString(R.string.google_vip_xy_free) else "") + getString(
                    R.string.google_vip_xy_free_month,
                    viewModel.primaryPriceData.value,
                    viewModel.yearUnit.value
                ),
                hasFreeTrial, 2, {
                    // The confirm action starts payment for skuA; the dismiss action finishes the
                    // screen.
                    viewModel.startPay(this, viewModel.skuA, StaySucceedCallback())
                }, {
                    finish()
                }
            ).also { AdPref.INSTANCE.purchasesNormalLaseDate = System.currentTimeMillis() }
            return
        } else {
            // && binds tighter than ||, so this branch is taken for a change_face source whose
            // daily count has reached its limit today, a promaterials source while the excitation
            // pop status is on, or a blank source.
            if ((sourceType == "change_face"
                        && DateUtils.isToday(AdPref.getFaceAiLastDate())
                        && AdPref.getFaceAiShowedTimes() >= AdPref.getFaceAiLimit())
                || sourceType == "promaterials"
                && AdPref.getExcitationPopStatus()
                || sourceType.isBlank()
            ) {
                // Before leaving, it preloads whichever privilege ad matches the excitation pop
                // status, so that ad can be shown later.
                if (AdPref.getExcitationPopStatus()) {
                    if (!AdHandle.isAdLoadSuccess("video_privilege")) {
                        AdHandle.updateAd("video_privilege")
                    }
                } else {
                    if (!AdHandle.isAdLoadSuccess("pro_privilege")) {
                        AdHandle.updateAd("pro_privilege")
                    }
                }
                // This path leaves here, so the checks below do not run.
                super.onBackPressed()
                return
            }
            // Logged for every back press that gets past the branch above, including
            // face_swap_export.
            StatisticsAgent.onFbEvent(
                ("激励广告触发"))
            if (sourceType == "face_swap_export") {
                super.onBackPressed()
                return
            }

            // With no loaded privilege interstitial, the screen simply closes.
            if (!ProPrivilegeAdHandle.INSTANCE.isInterstitialVIPPrivilegeAdSuccess()) {
                super.onBackPressed()
                return
            }

            // When the excitation pop status is on, this path neither closes the screen nor shows
            // a dialog.
            if (!AdPref.getExcitationPopStatus()) {
                adDialog = DialogAdUtils.toggleAdDialogAdmobVideo(
                    this,
                    PurchasesAdListener(this@PurchasesActivity),
                    sourceType
                )
                // The isFinishing check avoids showing a dialog on a closing window, and the ==
                // false test also skips the call when adDialog is null.
                if (!isFinishing && adDialog?.isShowing == false) {
                    adDialog?.show()
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(AppR.menu.settings_menu_purchase_activity, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The close icon logs its own event, then runs the same back-press logic.
        if (id == android.R.id.home) {
            StatisticsAgent.onFbEvent(
                "普通订阅页面点击叉号", Bundle())
            onBackPressed()
            return true
        } else if (id == AppR.id.action_restore) {
            // On success, the Google Play flag is set, subscribed is posted with postValue, which
            // works from any thread, and paySku is copied into googleSkuInfo. On failure, the flag
            // and googleSkuInfo are cleared.
            EnjoyPay.startRestore(this@PurchasesActivity, EnjoyPayment.BILLING, object : IRestoreCallback {
                override fun onRestoreSucceed() {
                    viewModel.apply {
                        VipPref.setGooglePlaySub(true)
                        subscribed.postValue(true)
                        refreshSubscriptionState()
                    }
                    VipPref.INSTANCE.googleSkuInfo = VipPref.INSTANCE.paySku
                    ToastHelper.show(R.string.restore_succeed)
                }

                override fun onRestoreFailed(errorCode: Int?, errorMessage: String?) {
                    VipPref.setGooglePlaySub(false)
                    viewModel.refreshSubscriptionState()
                    VipPref.INSTANCE.googleSkuInfo = ""
                    ToastHelper.show(R.string.restore_failed)
                }
            })

            return true
        }
        return super.onOptionsItemSelected(item)
    }


    override fun onDestroy() {
        // The player is released before super.onDestroy() runs, while the binding is still in use.
        binding.videoView.release()
        super.onDestroy()
    }

    override fun onPause() {
        binding.videoView.pause()
        super.onPause()
    }

    override fun onResume() {
        // Only calls resume when the video is not playing. The subscription state is refreshed
        // each time the screen returns to the foreground.
        if (!binding.videoView.isPlaying) {
            (binding.videoView).resume()
        }
        super.onResume()
        // Refresh subscription state when returning
        viewModel.refreshSubscriptionState()
    }

    /**
     * Maps a plan string id to its title string id, for example google_vip_xy_monthly to
     * google_vip_xy_month. Null or any other id gives 0.
     */
    fun mapSkuToTitleRes(sku: Int?): Int {
        return when (sku) {
            R.string.google_vip_xy_weekly -> R.string.google_vip_xy_week
            R.string.google_vip_xy_monthly -> R.string.google_vip_xy_month
            R.string.google_vip_xy_yearly -> R.string.google_vip_xy_year
            else -> 0
        }
    }

    companion object {
        private const val DEFAULT_MATERIAL_ID = 0
    }
}
