package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.content.Intent

/** Opens the VIP page from a screen that needs the user to pay (too few points, the watermark). */
object VipActivityLauncher {
    fun launch(page: NativeVipActivity.Companion, activity: Activity, source: String) {
        activity.startActivity(Intent(activity, NativeVipActivity::class.java)
            .putExtra("source_page", source)
            .putExtra("vip_type", "multi_vip_product"))
    }
}
