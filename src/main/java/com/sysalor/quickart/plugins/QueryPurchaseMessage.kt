/*
 * Reads the current purchases and reports the first product id of the first purchase. It reports
 * an empty string when there are no purchases, the client is null or the query fails.
 */
package com.sysalor.quickart.plugins

import com.android.billingclient.api.Purchase
import kotlinx.coroutines.J_2
import kotlinx.coroutines.withContext
import purchase.BillingState

suspend fun queryPurchaseMessage(onSuccess: (String) -> Unit) {
    val purchaseResults: List<Purchase> = runCatching {
        withContext(J_2.b) {
            BillingState.billingClient?.queryPurchases() ?: ArrayList<Purchase>()
        }
    }.getOrDefault(listOf())
    val res: String = runCatching {
        if (purchaseResults.isNotEmpty()) purchaseResults[0].products.firstOrNull() ?: "" else ""
    }.getOrDefault("")
    runCatching { onSuccess(res) }
}
