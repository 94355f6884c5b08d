package com.obsavel.lib_ad.handle

import com.obsavel.framework.common.vip.VipPlayTools
import com.obsavel.lib_ad.ads.banner.AdmobExportingBanner

/**
 * Loads the ad shown while a video exports (the shared AdmobExportingBanner). A failed banner load
 * calls onLoadAdHandle again; at most two loads run until reloadAdHandle resets the count.
 */
object ExportingFullScreenAdHandle {

    private var mAdListIndex = 0

    fun isAdSuccess(): Boolean = AdmobExportingBanner.INSTANCE.isLoaded()

    fun onLoadAdHandle() {
        // Super VIP users load no ads.
        if (VipPlayTools.isSuperVip()) return
        if (mAdListIndex >= 2) return
        mAdListIndex++
        AdmobExportingBanner.INSTANCE.load()
    }

    fun reloadAdHandle() {
        mAdListIndex = 0
        onLoadAdHandle()
    }
}
