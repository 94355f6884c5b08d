/*
 * Logs two analytics events for a successful purchase from a retention dialog, and serves as a
 * no-argument success action.
 */
package com.obsavel.inshow.settings.ui.purchases

import com.obsavel.framework.common.utils.StatisticsAgent

class StaySucceedCallback : (() -> Unit) {

    override fun invoke() {
        StatisticsAgent.onFbEvent("挽留弹窗总订阅成功")
        StatisticsAgent.onFbEvent("普通订阅页面挽留弹窗订阅成功")
    }

    companion object {
        val instance = StaySucceedCallback()
    }
}
