/*
 * Exposes one shared VipProductRegistry, created once on first access to instance.
 */
package com.sysalor.quickart.utils

open class SubscriptionVipProductUtils {
    companion object {
        val instance: VipProductRegistry by lazy { VipProductRegistry() }
    }
}
