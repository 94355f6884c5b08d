/*
 * Asks the activity for its purchased product ID, giving an empty string if that call throws.
 */
package com.sysalor.quickart.ui.activity

internal fun queryPurchasedId(activity: NativeVipActivity): String {
    return try {
        activity.queryPurchasedProductId()
    } catch (_: Throwable) {
        ""
    }
}
