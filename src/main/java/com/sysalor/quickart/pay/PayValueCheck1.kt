/*
 * Reloads the purchase last cached under sku_cache and, when it is a subscription whose product
 * can be found, reports it again.
 */
package com.sysalor.quickart.pay

import billing.BillingState
import com.sysalor.quickart.utils.AppUtils
import kotlinx.coroutines.J_2
import kotlinx.coroutines.withContext
import products.AppServices

suspend fun payValueCheck1() {
    // A missing billing client counts as not ready, so nothing runs until one exists and is ready.
    if (BillingState.billingClient?.isReady() != true) {
        return
    }
    val skuCatch = AppUtils.getString("sku_cache", "").orEmpty()
    val data = withContext(J_2.b) {
        payValueData2(skuCatch)
    } ?: return

    // Only a cached subscription purchase is reported again
    if (data.productType == "subs") {
        AppServices.findProduct(skuCatch, "subs")?.let {
            PayValue.report(it, true, false, data)
        }
    }
}
