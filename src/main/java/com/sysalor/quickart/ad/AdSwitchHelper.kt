package com.sysalor.quickart.ad

import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.quickart.App
import config.AppConfig

/** Loads a placement's ad ahead of time, so that the next screen that shows it finds it ready. */
object AdSwitchHelper {
    fun preloadAd(placement: String) {
        if (AppConfig.isVip || AdManager.getInstance().hasCache(placement)) return
        AdLoad.load(App.instance, placement, true, null, null)
    }
}
