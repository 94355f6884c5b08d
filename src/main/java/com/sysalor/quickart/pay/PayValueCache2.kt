/*
 * Caches the purchase as JSON keyed by its product id and records that id under sku_cache.
 */
package com.sysalor.quickart.pay

import com.sysalor.quickart.utils.AppUtils
import com.google.gson.Gson

suspend fun payValueCache2(data: PayData) {
    AppUtils.put(data.productId, Gson().toJson(data))
    AppUtils.put("sku_cache", data.productId)
}
