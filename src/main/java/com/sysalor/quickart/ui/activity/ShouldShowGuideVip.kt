/*
 * Decides whether to show the VIP guide by reading a JSON setting string's isGuide flag after
 * ruling out VIP users; every failure answers false.
 */
package com.sysalor.quickart.ui.activity

import config.AppConfig as AppHolder
import com.facebook.appevents.internal.d as d_2
import config.AppConfig
import org.json.JSONObject

private suspend fun shouldShowGuideVip(): Boolean {
    try {
        //AppConfig.isVip 或 googleVip 为真时不提示，否则按远程配置中的 isGuide 决定
        if (AppConfig.isVip) return false
        if (runCatching { AppHolder.get().googleVip }.getOrDefault(false)) return false

        val guideReward: String =
            runCatching { d_2.S("setting_payment_pay_id") }.getOrDefault("")
        // Text that is not a JSON object throws here, and the catch returns false.
        return JSONObject(guideReward).optBoolean("isGuide", false)
    } catch (e: Throwable) {
        return false
    }
}
