/*
 * Decides whether the home interstitial may appear, shows it, and counts showings per day, keeping
 * the date and count in AdPref. isShowHomeInter checks the server switch, VIP status, first run
 * and the daily cap. addOpenHomeInterTimes records a showing, and both compare yyyyMMdd strings,
 * so the count restarts each calendar day.
 */
package com.obsavel.lib_ad.homeinterstitialad

import android.content.Context

import com.obsavel.framework.common.mmkv.AdPref
import com.obsavel.framework.common.mmkv.UserPref
import com.obsavel.framework.common.utils.TimeUtil
import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.lib_ad.handle.AdHandle
import com.obsavel.lib_ad.listener.AdInterstitialListener

/**
 * 首页弹窗广告
 */
object HomeAdControl {


    /**
     * 是否允许弹出首页插页广告
     */
    fun isShowHomeInter(): Boolean {
        //后台关闭了广告，不弹
        if (AdPref.getOpeningIntoAppAd() == false) return false

        //是VIP用户，不弹
        if (VipPlayTools.isSuperVip()) return false

        //当前是首次启动，不弹
        val appFirstRun: Boolean = UserPref.INSTANCE.getAppFirstRun
        // Only an explicit false from the server switch blocks above; a null stored value lets the
        // check continue.
        if (appFirstRun) return false

        //当前时间
        val formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd")

        //保存的日期
        var openHomeInterAdDate = AdPref.getOpenHomeInterAdDate()

        // On a new day the count is cleared, and since the dates differ the cap check below is
        // skipped and true is returned.
        if (formaurrentDate != openHomeInterAdDate) {
            AdPref.setOpen_home_inter_ad_times(0)
        }

        //广告弹出次数
        var openHomeInterAdTimes = AdPref.getOpen_home_inter_ad_times()

        //可以弹出次数,
        val maxTimes = AdPref.getHomeInterTime()

        //同一天内已达到可弹出次数，不弹
        if (formaurrentDate == openHomeInterAdDate && maxTimes!! > 0) {
            // A cap of zero or less means no limit; with cap 3 today, a count of 3 returns false
            // and 2 returns true.
            if (openHomeInterAdTimes!! >= maxTimes) return false
        }
        return true

    }


    /**
     * If AdHandle did not show the ad, adClose is called here, so the caller continues as after a
     * closed ad.
     */
    fun isAdmobShow(context: Context, adListener: AdInterstitialListener): Boolean {
        if (AdHandle.showHomeInterstitialAd(context, adListener)) {
            return true
        }
        adListener.adClose()
        return false
    }

    /**
     * 增加弹出首页插屏广告次数
     */
    fun addOpenHomeInterTimes() {
        // Example: stored date yesterday with count 3 becomes today's date with count 1.
        val formaurrentDate = TimeUtil.getFormaurrentDate("yyyyMMdd")
        //当前时间对比存储的隔天，需重置，为0次
        if (formaurrentDate != AdPref.getOpenHomeInterAdDate()) {
            AdPref.setOpen_home_inter_ad_times(0)
        }
        //保存当前日期
        AdPref.setOpenHomeInterAdDate(formaurrentDate)
        //保存+1
        AdPref.setOpen_home_inter_ad_times(AdPref.getOpen_home_inter_ad_times()!! + 1)
    }


}
