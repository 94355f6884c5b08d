/*
 * Returns Iap.getList, or an empty list if the instance check or the list lookup throws.
 */
package com.sysalor.quickart.plugins

import com.sysalor.quickart.utils.Iap
import com.sysalor.quickart.utils.IapInstance

internal suspend fun `appBridgeOnCall3`(): kotlin.collections.List<*> = runCatching {
    // 读取实例字段并校验实例不为空
    Iap.lazyInstance
    IapInstance.get()!!
    Iap.getList()
}.getOrElse {
    emptyList()
}
