/*
 * Non-VIP users get ads turned on; VIP users have their ad config cleared and then ads turned off.
 */
package com.sysalor.quickart.google.firebase

import config.AppConfig
import com.sysalor.ad.AdConfigure

suspend fun updateAdConfig() {
    val isVipUser = AppConfig.current().isVip
    if (isVipUser) {
        AdConfigure.instance.clearAdConfig()
        AdConfigure.instance.openAd(false)
    } else {
        AdConfigure.instance.openAd(true)
    }
}
