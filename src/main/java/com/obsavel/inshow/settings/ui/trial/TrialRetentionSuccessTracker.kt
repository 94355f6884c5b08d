/*
 * Logs the two retention-dialog subscription success events when invoked.
 */
package com.obsavel.inshow.settings.ui.trial

import com.obsavel.framework.common.utils.StatisticsAgent

val successTracker: () -> Unit = {
    StatisticsAgent.onFbEvent("挽留弹窗总订阅成功")
    StatisticsAgent.onFbEvent("新用户订阅页面挽留弹窗订阅成功")
}
