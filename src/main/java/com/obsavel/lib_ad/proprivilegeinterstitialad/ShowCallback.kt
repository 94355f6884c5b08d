package com.obsavel.lib_ad.proprivilegeinterstitialad

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.Tools
import com.obsavel.lib_ad.handle.ProPrivilegeAdHandle
import logging.Logger2 as DebugLog

internal class ShowCallback(val base: AdmobInterstitialForVIPPrivilegeBase) : FullScreenContentCallback() {
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when fullscreen content failed to show.
    }

    override fun onAdShowedFullScreenContent() {
        // Called when fullscreen content is shown.
        if (Tools.isApkDebuggable()) {
            DebugLog.e("Pro特权插屏激励显示--AdId=" + base.mPalcementId)
        }
        StatisticsAgent.onFbEvent("插页激励广告展示成功")
        // The extra event fires only for the watermaker and ex1080p types.
        if (base.type == "watermaker" || base.type == "ex1080p") {
            StatisticsAgent.onFbEvent("去水印/1080P激励弹窗激励广告展示")
        }
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when fullscreen content is dismissed.
        base.mAdListener?.adClose(true)
        // A shown full-screen ad can't be shown again, so a reload is requested after each
        // dismissal.
        ProPrivilegeAdHandle.INSTANCE.reloadAdHandle()
    }

    override fun onAdClicked() {
        super.onAdClicked()
        StatisticsAgent.onFbEvent("插页激励广告点击")
        // Called when a click is recorded for an ad.
        if (base.type == "watermaker" || base.type == "ex1080p") {
            StatisticsAgent.onFbEvent("去水印/1080P激励弹窗激励广告点击广告")
        }
    }
}
