/*
 * Splash screen that starts background startup checks and then routes the user onward. initData
 * reports app start, gives SubscribeConfigsWorker its repository, and launches the subscription
 * validity check and the config version comparison on IO. The comparison's answer arrives through
 * resultEvent, which initObserver observes once. initListener waits two seconds, then opens the
 * trial purchase page or the home page with the launch extras, and finishes the splash.
 */
package com.obsavel.inshow.startpage.ui

import androidx.activity.viewModels
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import app.startpage.version.CompareVersionCoroutine
import app.startpage.version.SplashBaseActivity
import app.databinding2.SplashBinding
import app.ui.observer.CallbackObserver
import com.obsavel.framework.common.ext.observerOnce
import com.obsavel.framework.common.mmkv.UserPref
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.EnjoyStatisticsUtils
import com.obsavel.framework.common.utils.GsonUtils
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.inshow.settings.worker.SubscribeConfigsWorker
import kotlinx.coroutines.delay

class SplashActivity : SplashBaseActivity<SplashBinding, MainViewModel>() {

    override val viewModel: MainViewModel by viewModels()

    override fun layoutResId(): Int {
        return R.layout.activity_splash
    }

    override fun viewModelId(): Int {
        return 14
    }

    override fun initData() {
        super.initData()
        EnjoyStatisticsUtils.getInstance().appStartReportActiveAndRegisterDevice()
        // The worker takes its API only from this static field, so it has none until this
        // assignment runs.
        SubscribeConfigsWorker.repository = viewModel.repository
        viewModel.launchOnIO {
            requestCheckOriginalCoroutine()
        }
        // The cache-code check answers through resultEvent (CallbackObserver): a newer subscription
        // config code fetches the config, else the known sku ids are queried.
        viewModel.launchOnIO {
            CompareVersionCoroutine(viewModel).compareVersion()
        }
        // The stored first-run flag is turned off once, while getAppFirstRun is set true so this
        // launch can still be treated as the first.
        if (UserPref.isAppFirstRun()) {
            UserPref.setAppFirstRun(false)
            UserPref.INSTANCE.getAppFirstRun = true
        }
        EnjoyStatisticsUtils.initFirebaseRemoteConfig(this)
    }

    override fun initObserver() {
        super.initObserver()
        viewModel.resultEvent.observerOnce(CallbackObserver(this))
    }

    override fun initListener() {
        super.initListener()
        launchOnIO {
            // Fixed delay that does not wait for the startup checks launched in initData.
            delay(2000L)
            withMainContext {
                val bundle = intent.extras
                // 非VIP且没有clickType时先进入试用购买页
                when {
                    // Super VIP users skip the clickType check and go straight to home.
                    VipPlayTools.isSuperVip() -> Unit
                    bundle?.getString("clickType").isNullOrBlank() -> {
                        routeTo("/settings/purchases_trial")
                        finish()
                        return@withMainContext
                    }
                    else -> Unit
                }
                routeTo("/home/homepage", {
                    this.with(bundle)
                })
                finish()
            }
        }
    }

    /**
     * 检查订阅有效性，请求失败时使用本地缓存判断。
     */
    private suspend fun requestCheckOriginalCoroutine() {
        val result = viewModel.repository.checkOriginals(Originals.getDefaultSendSkus())
        // Fifteen days in milliseconds: 15*24*60*60*1000 = 1,296,000,000.
        val successInterval = 15 * 24 * 60 * 60 * 1000L
        if (result.isSuccessful) {
            // The parsed originals are cached and the verify time is recorded, and the failure
            // branch measures its 15-day window from that time.
            UserPref.setInhouseOriginals(safeParseOr(result.data?.msg) {
                GsonUtils.fromJson<ArrayList<Originals>>(it)
            })
            UserPref.setVerifyDoneTime(System.currentTimeMillis())
        } else {
            val vipUpdateTime = UserPref.getVerifyDoneTime()
            val cacheDataMap = UserPref.getInhouseOriginals()
            cacheDataMap?.let {
                val cacheData = it.firstOrNull { data ->
                    data.autoRenewing == 1
                }
                // An expired auto-renewing entry stays cached while the last successful verify is
                // under 15 days old. For example, verified on day 0 and failing on day 16, the
                // window is exceeded and the cache is cleared.
                if (cacheData != null && cacheData.expirationTimeMillis < System.currentTimeMillis()) {
                    if (System.currentTimeMillis() > (successInterval + vipUpdateTime)) {
                        UserPref.clearInhouseOriginals()
                    }
                }
                // Reached only when a cache exists, so this coroutine then pauses 1.5 seconds
                // before returning.
                delay(1500L)
            }
        }
    }

    companion object {
        const val initialFlag = 0
    }
}
