/*
 * Keeps the stored service UUID fresh: when the first element of the pair from x.m() is empty it
 * fetches one and reports whether that worked, otherwise it refetches once the time in the pair's
 * second element is more than 15 minutes old.
 */
package com.sysalor.aiservice.api

import kotlinx.coroutines.CoroutineScope
import com.sysalor.aiservice.api.AiServiceParams as x
import util.CacheKeyHelper

/**
 * 更新UUID
 * @return Boolean false 首次获取UUID失败，否则 true
 */
suspend fun CoroutineScope.updateServiceUUID(): Boolean {
    val currentTimeMillis = System.currentTimeMillis()
    //超过15分钟则刷新uuid
    val timeSpanConfig = x.m()

    val fifteenMinutes: Long = 15 * 60 * 1000//15分钟，单位毫秒
    if (timeSpanConfig.first.isEmpty()) {//首次进来
        val serviceUUID = AiServiceApi.getUUID(3)
        return if (serviceUUID.isNotEmpty()) {
            CacheKeyHelper.putString("sp_uuid", serviceUUID)
            CacheKeyHelper.saveUuidTime(System.currentTimeMillis())
            true
        } else {
            false
        }
    } else {
        if (currentTimeMillis - timeSpanConfig.second > fifteenMinutes) {
            val newUUID = AiServiceApi.getUUID(3)
            // A failed refresh keeps the old UUID and time, so the next call tries again, and true
            // is still returned.
            if (newUUID.isNotEmpty()) {
                CacheKeyHelper.putString("sp_uuid", newUUID)
                CacheKeyHelper.saveUuidTime(System.currentTimeMillis())
            }
        }
    }
    return true
}
