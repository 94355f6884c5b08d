/*
 * Looks up in-app product prices for each option, writes them into the option objects, and hands
 * the whole list to the caller as one JSON string. A failed lookup is swallowed and leaves empty
 * price text and zero micros, so the JSON still lists every input item.
 */
package com.sysalor.quickart.plugins

import billing.AppServices
import com.android.billingclient.api.BillingClient
import com.sysalor.quickart.ui.model.IapVipSubItemBean
import com.google.gson.Gson
import kotlinx.coroutines.J_2
import kotlinx.coroutines.withContext

suspend fun consumablePurchaseListMessage(
    optionList: ArrayList<IapVipSubItemBean>,
    onSuccess: (String) -> Unit
) {
    val resList = ArrayList<IapVipSubItemBean>()
    optionList.forEach { item ->
        val vipRes = runCatching {
            withContext(J_2.b) {
                AppServices.getProduct(item.paymentOptions, BillingClient.ProductType.INAPP)
            }
        }.getOrNull()
        item.vipPrice = vipRes?.price ?: ""
        item.vipPriceAmountMicros = vipRes?.priceAmountMicros ?: 0L
        item.priceCurrencyCode = vipRes?.priceCurrencyCode ?: ""

        // Items without a guide payment id skip the second lookup, so their guide price fields
        // keep whatever values they already held.
        if (item.guidePayment.isEmpty()) {
            resList.add(item)
        } else {
            val guideRes = runCatching {
                withContext(J_2.b) {
                    AppServices.getProduct(item.guidePayment, BillingClient.ProductType.INAPP)
                }
            }.getOrNull()
            item.guidePrice = guideRes?.price ?: ""
            item.guidePriceAmountMicros = guideRes?.priceAmountMicros ?: 0L
            resList.add(item)
        }
    }
    runCatching { onSuccess(Gson().toJson(resList)) }
}
