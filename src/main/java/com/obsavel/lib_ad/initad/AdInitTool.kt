/*
 * Starts the Mobile Ads SDK on an IO coroutine and, once its initialization callback runs, fetches
 * the ad switch configuration through AdTrafficControl, so that fetch always follows SDK
 * initialization.
 */
package com.obsavel.lib_ad.initad

import android.content.Context

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.obsavel.framework.common.utils.Tools
import com.obsavel.lib_ad.net.AdTrafficControl

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import logging.Logger2 as Logger

object AdInitTool {

    fun initAdMob(context: Context) {
        GlobalScope.launch(Dispatchers.IO) {
            MobileAds.initialize(context) {
                // Debuggable builds register a test device ID in the request configuration.
                if (Tools.isApkDebuggable()) {
                    Logger.e("Admob广告SDK加载成功")
                    val deviceIdSingle = listOf("15E70E31FD13C87342F97EEA4C362DED")
                    val configuration = RequestConfiguration.Builder()
                        .setTestDeviceIds(deviceIdSingle)
                        .build()
                    MobileAds.setRequestConfiguration(configuration)
                }
                // getShuffleAd is a suspend function, so the plain callback starts a new coroutine
                // to call it.
                GlobalScope.launch(Dispatchers.IO) {
                    //加载随机广告信息
                    AdTrafficControl.getShuffleAd(context)
                }
            }
        }
    }
}
