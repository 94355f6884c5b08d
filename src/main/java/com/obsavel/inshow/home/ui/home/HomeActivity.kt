/*
 * Home screen that wires the top banner, purchase-tips bar, category tabs and header buttons, then
 * loads pip types and adverts through the view model and consumes each result once through
 * observers. The activity is on the event bus from initView until onDestroy. It handles
 * storage-permission requests posted by other screens and a back-to-home ad event. Storage
 * permission goes through up to three rounds: a first request, a second request after an
 * explanation dialog, and then the app settings page, whose outcome is checked in
 * onActivityResult. Push-notification extras are routed both at creation and when a new intent
 * arrives.
 */
package com.obsavel.inshow.home.ui.home

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.app.ActivityCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.obsavel.framework.common.data.entity.PipTypeEntity
import com.obsavel.framework.common.eventbusbean.AdHomeBackBean
import com.obsavel.framework.common.ext.getColorInt
import com.obsavel.framework.common.ext.getDp
import com.obsavel.framework.common.ext.observerOnce
import com.obsavel.framework.common.ext.openBrowser
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.rateusutils.RateUsClickListener
import com.obsavel.framework.common.utils.NetWorkUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.storage.PermissionListener
import com.obsavel.framework.common.utils.storage.PermissionUtil
import com.obsavel.framework.common.utils.storage.StoragePermissionBeanForHome
import com.obsavel.framework.common.utils.storage.StoragePermissionUtils
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.core.base.BaseApplication
import com.obsavel.lib_ad.R
import com.obsavel.lib_ad.config.AdContext
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.handle.MaterialListNativeAdHandle
import com.obsavel.lib_ad.homeinterstitialad.HomeAdControl
import com.obsavel.libenjoypay.EnjoyPay
import com.obsavel.libenjoypay.data.EnjoyPayment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.afollestad.materialdialogs.actions.getActionButton
import app.databinding.HomeFragmentBinding
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.WhichButton
import home.BaseHomeActivity
import home.HomeClickListener
import home.HomeDataObserver
import home.HomeDelayedTask
import home.HomeItemListener
import home.HomePageChangeCallback
import home.RestoreCallback
import logging.Logger2
import push.PushTokenFailureListener
import push.PushTokenSuccessListener
import app.router.MaterialIdRoute
import app.router.WebUrlRoute
import app.home.material.MaterialFragment
import app.home.material.MaterialFragment.ScrollCallback
import app.toast.ToastHelper
import app.topic.subscribeTopics
import app.coroutine2.MediaUtils
import kotlin.system.exitProcess

@Route(path = "/home/homepage")
class HomeActivity : BaseHomeActivity(), ScrollCallback {
    override val viewModel: HomeViewModel by viewModels()

    /**
     * Listener from the latest storage-permission event; it is kept across all permission rounds
     * so that whichever round finishes can report allow or refuse to the screen that asked.
     */
    private var permissionListener: PermissionListener? = null

    override fun layoutResId() = com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.home_activity

    override fun viewModelId() = 14

    override fun initView() {
        super.initView()
        // Registering here pairs with the isRegistered check in onDestroy.
        EventBus.getDefault().register(this)
        val homepageViewBinding = binding as HomeFragmentBinding
        homepageViewBinding.viewPager.registerOnPageChangeCallback(HomePageChangeCallback(homepageViewBinding))
        homepageViewBinding.homeBanner.setOnItemClickListener(HomeItemListener(this, 0))
        val purchaseTipsBinding = homepageViewBinding.layoutPurchasesTips
        getDp(resources.getDimension(R.dimen.dp_66))
        purchaseTipsBinding.tipsClose.setOnClickListener(
            RateUsClickListener(
                purchaseTipsBinding,
                this
            )
        )
        purchaseTipsBinding.root.setOnClickListener(HomeClickListener(this, 0))
        purchaseTipsBinding.tipsGet.setOnClickListener(HomeClickListener(this, 1))
        homepageViewBinding.homeBanner.onBannerPageListener = HomeItemListener(this, 1)
        // Runs HomeDelayedTask with code 0 on the main thread three seconds after the view is set
        // up, so a finished activity can still receive it.
        Handler(Looper.getMainLooper()).postDelayed(HomeDelayedTask(this, 0), 3000)
    }

    override fun initData() {
        super.initData()
        viewModel.loadPipTypes()
        viewModel.loadAdverts()
        if (!NetWorkUtils.netWorkConnection(this)) {
            ToastHelper.show(com.obsavel.lib_ad.R.string.network_bad)
        }
        // Purchase restore and the push token fetch both run asynchronously; their results only
        // reach the callback objects passed here.
        EnjoyPay.startRestore(this, EnjoyPayment.BILLING, RestoreCallback())
        Firebase.messaging.token.addOnCompleteListener(PushTokenSuccessListener())
            .addOnFailureListener(PushTokenFailureListener())
    }

    override fun initObserver() {
        super.initObserver()
        // Each observer is created with a code (0 for pip types, 1 for adverts) and fires for only
        // one emission.
        viewModel.pipTypes.observerOnce(HomeDataObserver(this, 0))
        viewModel.adverts.observerOnce(HomeDataObserver(this, 1))
    }

    override fun initListener() {
        super.initListener()
        binding.let {
            it as HomeFragmentBinding
            it.llSetting.setOnClickListener(HomeClickListener(this, 2))
            it.llStudio.setOnClickListener(HomeClickListener(this, 3))
            it.layoutSearch.setOnClickListener(HomeClickListener(this, 4))
            it.llCollect.root.setOnClickListener(RateUsClickListener(this, it))
            // Every tab click is logged and then passed through the home ad control. The tab's
            // selected state, the binding and the position plus one are handed to AdCloseListener,
            // which runs the follow-up.
            it.tabLayout.tabLayoutConfig?.let { tabLayout ->
                tabLayout.onTabClickListener = { _, position, selected, _ ->
                    StatisticsAgent.onFbEvent("首页点击分类")
                    HomeAdControl.isAdmobShow(this, AdCloseListener(selected, it, position + 1))
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (binding as HomeFragmentBinding).run {
            StatisticsAgent.onFbEvent("首页展示")
            // Super VIP users have the tips bar hidden on every resume. For other users it is only
            // made visible when pendingShow was set, and the flag is cleared so this happens once
            // per request.
            layoutPurchasesTips.root.let {
                if (VipPlayTools.isSuperVip()) {
                    it.visibility = View.GONE
                } else {
                    if (pendingShow) {
                        pendingShow = false
                        if (it.visibility == View.GONE) it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * While true, the show branch of showOrScroll only animates the bar back into place and leaves
     * its visibility for onResume to restore.
     */
    var pendingShow = false
    private fun showOrScroll(show: Boolean = true) {
        val purchaseTips = (binding as HomeFragmentBinding).layoutPurchasesTips.root
        if (show) {
            Logger2.debug("onShow: ")
            // A pending bar is not made visible here, so it stays hidden until the next onResume.
            if (!pendingShow) purchaseTips.visibility = View.VISIBLE
            purchaseTips.animate().translationY(0f)
                .setInterpolator(DecelerateInterpolator(3f))
        } else {
            Logger2.debug("onHide: ")
            val params = purchaseTips.layoutParams
                    as ConstraintLayout.LayoutParams
            // The bar is pushed down by its height plus bottom margin, so it ends fully below its
            // resting spot; for example, a height of 120 and a margin of 24 give a translationY of
            // 144.
            val offset = purchaseTips.height + params.bottomMargin
            purchaseTips.animate().translationY(offset.toFloat())
                .setInterpolator(AccelerateInterpolator(3f))
        }
    }

    override fun showOnScroll() {
        // A scroll callback named showOnScroll runs the hide branch (false), and hideOnScroll
        // below runs the show branch.
        showOrScroll(false)
    }

    override fun hideOnScroll() {
        showOrScroll()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(bean: StoragePermissionBeanForHome) {
        // The listener is stored before the request, because the answer arrives later in
        // onRequestPermissionsResult.
        permissionListener = bean.permissionListener
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ),
            REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_NEW
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only grantResults[0], the write permission, decides the outcome. An empty array, as from
        // an interrupted request, counts as a denial.
        if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_NEW) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BaseApplication.getInstance().initAfterCheckPermit()
                permissionListener?.allow()
            } else {
                // On denial the caller is told refuse at once, but can still receive allow later
                // if the retry or the settings page grants the permission.
                permissionListener?.refuse()
                StoragePermissionUtils.checkStoragePermissionDialog(this,
                    object : PermissionListener {
                        override fun allow() {
                            // The retry uses the AGAIN code, so a second denial leads to the
                            // settings dialog instead of this explanation dialog again.
                            ActivityCompat.requestPermissions(
                                this@HomeActivity,
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_AGAIN
                            )
                        }

                        override fun refuse() {}
                    }, true
                )
            }
        } else if (requestCode == REQUEST_CODE_ASK_PERMISSIONS_WRITE_EXTERN_STORAGE_AGAIN) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BaseApplication.getInstance().initAfterCheckPermit()
                permissionListener?.allow()
            } else {
                permissionListener?.refuse()
                StoragePermissionUtils.checkStoragePermissionSettingDialog(this,
                    object : PermissionListener {
                        override fun allow() {
                            // Opens this app's system details page, where the user grants the
                            // permission by hand; the outcome comes back through onActivityResult.
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                        }

                        override fun refuse() {}
                    })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(adHomeBackBean: AdHomeBackBean) {
        // If the back_home ad is not ready, it is only reloaded, so a later event can show it.
        if (AdHandle.isAdLoadSuccess("back_home")) {
            AdHandle.showAd(this, "back_home")
        } else {
            AdHandle.updateAd("back_home")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings page returns no useful result code, so the permission is checked again
        // directly. Nothing is reported if it is still missing.
        if (requestCode == REQUEST_PERMISSION_SETTING) {
            if (PermissionUtil.checkPermissionGrant(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                BaseApplication.getInstance().initAfterCheckPermit()
                permissionListener?.allow()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The ad context is set before super.onCreate, so it is already in place while the base
        // class's creation work runs.
        AdContext.INSTANCE.setGlobalContext(this)
        super.onCreate(savedInstanceState)
        handleClickIntent(intent)
        try {
            // Topic subscription failures are reported through MediaUtils.failure, so they cannot
            // stop the activity from starting.
            subscribeTopics(this)
        } catch (e: Throwable) {
            MediaUtils.failure(e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Ad load state for the material list is reset whenever the home screen is destroyed.
        MaterialListNativeAdHandle.INSTANCE.recoverAdLoadState()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Routes push extras from an intent delivered to the already running instance, the same
        // way as at creation.
        handleClickIntent(intent)
    }

    /**
     * A missing intent, missing extras, an unknown clickType or a missing required value all end
     * without any action.
     */
    private fun handleClickIntent(intent: Intent?) {
        val bundle = intent?.extras
        if (bundle == null) {
            return
        }
        when (bundle.getString("clickType")) {
            "1" -> {
                val clickValue = bundle.getString("clickValue") ?: return
                // The package id is the last underscore-separated part, and routing happens only
                // when there are exactly four parts. For example, "a_b_c_123" opens id "123",
                // while "a_123" is ignored.
                val params = clickValue.split("_")
                val packageId = params.last()
                if (params.size == 4) {
                    routeTo(
                        "/creator//material/detail",
                        { MaterialIdRoute(packageId).invoke(this) }
                    )
                }
            }
            "2" -> {
                val h5Url = bundle.getString("h5Url") ?: return
                // Type 2 opens the URL outside the app in a new task.
                openBrowser(h5Url, Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            "3" -> {
                // Type 3 opens the in-app browser. The URL is passed even if it is null, since it
                // is not checked here.
                routeTo("/home//browser", { WebUrlRoute(bundle.getString("h5Url")).invoke(this) })
            }
        }
    }

    override fun onBackPressed() {
        // Back never calls super. It always asks for confirmation, and confirming ends the whole
        // process with exitProcess(0) instead of just finishing the activity.
        MaterialDialog(this, ModalDialog).apply {
            message(R.string.check_exit_app)
            positiveButton(
                R.string.exit,
                click = {
                    it.dismiss()
                    exitProcess(0)
                })
            negativeButton(
                R.string.cancel,
                click = {
                    it.dismiss()
                })
            // The positive button's colour is changed only after show(), once the dialog's buttons
            // exist.
            show()
        }.getActionButton(WhichButton.POSITIVE)
            .updateTextColor(getColorInt(R.color.colorAccent))
    }

    @JvmField val DEFAULT_REQUEST_CODE = 0

    inner class PipTypeAdapter(activity: FragmentActivity, private val pipTypes: List<PipTypeEntity>) :
        FragmentStateAdapter(activity) {
        // Page 0 is the collection (tag -1), then one page per category.
        override fun getItemCount() = pipTypes.size + 1

        override fun createFragment(position: Int): Fragment = MaterialFragment().apply {
            // Page 0 gets tag_id -1, and a category with a null id gets 0. For example, ids [5, 8]
            // give three pages, and position 2 gets tag 8.
            arguments = Bundle().apply { putInt("tag_id", if (position == 0) -1 else pipTypes[position - 1].id ?: 0) }
        }
    }
}
