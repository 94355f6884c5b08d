/*
 * Fetches the server's ad switches and limits, stores them in AdPref and VipPref, and loads the ad
 * handles for each placement. getShuffleAd runs the request, writes every flag and count on the
 * main thread, then loads the material list native ad. onInitAd and HomeAdControl read those
 * stored values, such as the opening switch and the home interstitial cap. loadExportAds loads the
 * export ads at most once for the life of this object.
 */
package com.obsavel.lib_ad.net

import android.content.Context

import com.obsavel.framework.common.data.source.remote.BaseResponse
import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.UserPref
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.net.HttpMethod
import com.obsavel.framework.common.net.service.IRemoteService
import com.obsavel.framework.common.utils.DeviceUtil
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.framework.core.ext.withMainContext
import com.obsavel.lib_ad.entity.AdRequestParam
import com.obsavel.lib_ad.entity.AdResponse
import com.obsavel.lib_ad.handle.BackHomeAdHandle
import com.obsavel.lib_ad.handle.BrowToTempleteInterstitialAdHandle
import com.obsavel.lib_ad.handle.ExportingFullScreenAdHandle
import com.obsavel.lib_ad.handle.HomeInterstitialAdHandle
import com.obsavel.lib_ad.handle.MaterialListNativeAdHandle
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import com.obsavel.lib_ad.handle.ShareResultScreenAdHandle
import com.obsavel.lib_ad.handle.SplashAdHandle

/**
 * 广告流量开关，所有广告通用
 */
object AdTrafficControl {

    //优先使用已缓存的 Retrofit 客户端; looked up at each fetch, so the base URL set after start applies
    private val api: IAdRemoteService get() = IRemoteService.baseUrl.let { baseUrl ->
        (HttpMethod.clients[baseUrl] ?: HttpMethod.obtainRetrofit(baseUrl))
            .create(IAdRemoteService::class.java)
    }

    /**
     * 请求广告随机开关信息
     */
    suspend fun getShuffleAd(context: Context) {
        // The request carries the app's version name and code.
        val parms =
            AdRequestParam().apply {
                appVerName = DeviceUtil.getCurAppVerName(context)
                appVerCode = DeviceUtil.getCurAppVerCode(context)
            }
        // runCatching turns a network or parsing exception into a failed Result instead of letting
        // it escape the coroutine.
        val resultRs = runCatching {
            api.getShuffleAdType(parms)
        }
        // All stores and ad loads below run on the main thread.
        withMainContext {
            // A successful call with a null body falls back to a fresh AdResponse, so the stored
            // values then come from AdResponse's defaults.
            if (resultRs.isSuccess) {
                (resultRs.getOrNull() ?: AdResponse().apply {
                    retCode = 0
                    retMsg = ""
                }).let { adResponse ->
                    //开屏开关
                    AdPref.setOpeningAdvert(adResponse.opening_advertising_status != 0)
                    //开屏时间间隔
                    AdPref.setOpeningAdvertTime(adResponse.opening_advertising_status_number)
                    //入口插页开关
                    AdPref.setOpeningIntoAppAd(adResponse.intoapp_advertising_status != 0)
                    //入口插页次数
                    AdPref.setHomeInterTime(adResponse.intoapp_advertising_status_number)
                    //导出插页开关
                    AdPref.setOpeningExportResultAd(adResponse.exportprocess_advertising_status != 0)
                    //导出插页次数
                    AdPref.setOpeningExportResultTime(adResponse.exportprocess_advertising_status_number)
                    //返回首页开关
                    AdPref.setOpeningBackHomeAd(adResponse.backhomepage_advertising_status != 0)
                    //返回首页次数
                    AdPref.setOpeningBackHomeTime(adResponse.backhomepage_advertising_status_number)
                    //首页带模板插页开关
                    AdPref.setOpeningTemplatetoBrowseAd(adResponse.homepage_advertising_status != 0)
                    //首页带模板插页次数
                    AdPref.setOpeningTemplatetoBrowseTime(adResponse.homepage_advertising_status_number)
                    //激励广告开关
                    AdPref.setOpeningRewardAdvertisingAd(adResponse.reward_advertising_status != 0)
                    //激励广告激励次数
                    AdPref.setOpeningRewardAdvertisingTime(adResponse.reward_advertising_status_number)

                    // Most switches read non-zero as on; below, the two excitation pop-up switches
                    // are on unless the value is 1, the retain popup and export process excitation
                    // are on only when it is 1, and a null FaceAi limit is stored as 0.
                    AdPref.setPariseStatus(adResponse.pariseStatus)

                    //FaceAi 广告开关
                    AdPref.setFaceAiAdvertisingStatus(adResponse.faceAiAdvertisingStatus != 0)
                    //FaceAi 广告额度
                    AdPref.setFaceAiLimit(adResponse.faceAiAdvertisingStatusNumber ?: 0)

                    // 首次弹窗使用激励视频广告开关
                    AdPref.setExcitationPopStatus(adResponse.excitationPopStatus != 1)
                    // 二次弹窗使用激励视频广告开关
                    AdPref.setOtherExcitationPopStatus(adResponse.otherExcitationPopStatus != 1)

                    // 挽留弹窗开关(1为开启)
                    VipPref.INSTANCE.setRetainPopupStatus(adResponse.retainPopupStatus == 1)

                    // 导出过程是否展示激励视频广告
                    AdPref.setExportProcessExcitation(adResponse.exportProcessExcitation == 1)

                }
            } else {
                // On failure nothing is written, so AdPref keeps the values from the last
                // successful fetch.
                resultRs.onFailure { it.printStackTrace() }
                val failed: BaseResponse = AdResponse()
                failed.retCode = 0
                failed.retMsg = resultRs.exceptionOrNull()?.message
            }
            // Runs after either branch, so the native list ad loads even when the fetch failed.
            MaterialListNativeAdHandle.INSTANCE.onLoadAdHandle()
        }
    }

    /**
     * 加载导出相关广告，只加载一次
     */
    private var exportingShowed: Boolean = false
    /**
     * The flag is set before the loads, so later calls return at once even if a load throws.
     */
    fun loadExportAds() {
        if (exportingShowed) return
        exportingShowed = true
        ShareResultScreenAdHandle.getInstance().initAd()
        //导出过程全屏广告
        ExportingFullScreenAdHandle.onLoadAdHandle()
    }

    /**
     * 进app加载各类广告
     */
    fun onInitAd() {
        // An exception from one handle stops the loads after it but is printed rather than thrown
        // to the caller.
        try {
            // Super VIP users load none of these ads.
            if (VipPlayTools.isSuperVip()) return
            // Only an explicit true from the last fetch loads the splash ad; a null stored value
            // skips it.
            if (AdPref.getOpeningAdvert() == true) SplashAdHandle.INSTANCE.onLoadAdHandle()
            ProPrivilegeAdHandle.INSTANCE.onLoadAdHandle()
            // The home interstitial is not preloaded on first run, matching isShowHomeInter, which
            // refuses to show it then.
            if (!UserPref.INSTANCE.getAppFirstRun) HomeInterstitialAdHandle.getInstance()
                .initAd()//首页插屏广告
            BackHomeAdHandle.getInstance().initAd()//返回首页弹窗广告
            BrowToTempleteInterstitialAdHandle.getInstance().initAd()//带模板首页插屏
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
