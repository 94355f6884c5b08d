/*
 * Returns true only when the "pornography_switch" flag read through z_2.m() is on and g_2.p
 * accepts the path at the chosen threshold. Any exception along the way makes it return false.
 */
package com.sysalor.quickart.ui.chat

import androidx.work.z_2
import com.facebook.appevents.g_2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

internal fun ChatViewModel.isNsfw(path: String): Boolean {
    return runCatching {
        val firebaseSwitch = z_2.m().getBoolean("pornography_switch", false)
        if (!firebaseSwitch) {
            return@runCatching false
        }

        val firebaseThreshold = runCatching {
            FirebaseRemoteConfig.getInstance().getDouble("pornography_threshold")
        }.getOrDefault(0.0)
        // 未配置阈值（为 0）时使用默认值
        val threshold = firebaseThreshold.takeIf { it != 0.0 } ?: 0.85
        g_2.p(path, threshold.toFloat())
    }.getOrDefault(false)
}
