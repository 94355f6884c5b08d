/*
 * Reads a cached purchase back from its stored JSON, returning null whenever parsing throws.
 */
package com.sysalor.quickart.pay

import com.sysalor.quickart.utils.AppUtils
import com.google.gson.Gson

suspend fun payValueData2(productId: String): PayData? {
    val json = AppUtils.getString(productId, "")
    return runCatching {
        Gson().fromJson(json, PayData::class.java)
    }.getOrElse {
        null
    }
}
