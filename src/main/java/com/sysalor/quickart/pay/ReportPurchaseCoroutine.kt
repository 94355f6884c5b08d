/*
 * Reports a Google Play purchase on a background coroutine. It sends the order to PointsApi, saves
 * a JSON list of every purchase the billing client holds, and logs a value event to Firebase
 * Analytics. It then hands a PayData to PayManager.process. For "subs" products with no PayValue
 * entry and a free-trial offer, processing waits three minutes and passes true as the third flag.
 * Only subs purchases are cached in PayValue afterwards.
 */
package com.sysalor.quickart.pay

import android.os.Bundle
import android.text.TextUtils
import billing.BillingState
import com.android.billingclient.api.Purchase
import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.App
import com.sysalor.quickart.plugins.PluginRegistry
import com.sysalor.quickart.points.PointsReportItem
import com.sysalor.quickart.utils.AppUtils
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import services.AppServices

object PayHook {

    fun reportPurchase(purchase: Purchase) {
        // The call returns at once; the work runs on GlobalScope, so it outlives any screen and
        // callers cannot await or cancel it.
        GlobalScope.launch {

            //谷歌上报
            val productId = purchase.products[0]
            // Products the config marks as sub or lifetime map to "inapp", and all others map to
            // "subs"; a product matching neither becomes "subs" with orderType 2.
            val productType = if (PayManager2.payConfig.manager().isSubProduct(productId)
                || PayManager2.payConfig.manager().isLifetimeProduct(productId)
            ) "inapp" else "subs"
            val orderType = if (productType.equals("inapp")) 1 else 2

            // A null orderId or a missing firebase_id falls back to an empty string.
            PointsApi.reportOrder(
                purchase.orderId ?: "",
                productId,
                purchase.purchaseTime.toString(),
                purchase.purchaseToken,
                orderType,
                AppUtils.getString("firebase_id", "") ?: ""
            )

            val billingState = BillingState.client
            // A null billing client gives an empty list, so nothing is stored.
            val purchases = billingState?.purchaseList() ?: arrayListOf()
            val googlePayItems = arrayListOf<PointsReportItem>().apply {
                purchases.forEach {
                    add(
                        PointsReportItem().apply {
                            this.orderId = it.orderId ?: ""
                            val productId = it.products[0]
                            this.productId = productId

                            val purchaseId = if (PayManager2.payConfig.manager().isSubProduct(productId)
                                || PayManager2.payConfig.manager().isLifetimeProduct(productId)
                            ) "inapp" else "subs"
                            this.productType = if (purchaseId == "inapp") 1 else 2
                            this.purchaseTime = it.purchaseTime
                            this.purchaseToken = it.purchaseToken
                        }
                    )
                }

                // The stored list is overwritten only when at least one purchase exists, so an
                // earlier list survives an empty snapshot.
                if (this.size > 0) {
                    AppUtils.putString("google_pay_order_list", AppUtils.toJson(this))
                }
            }

            PluginRegistry.load()


            // 8.6 is used when the preference is missing or reading it throws.
            var value = 8.6f
            try {
                if (!TextUtils.isEmpty("value_event")) {
                    value = App.getApp().applicationContext
                        .getSharedPreferences("quick-art", 0)
                        .getFloat("value_event", 8.6f)
                }
            } catch (e: Exception) {
            }
            try {
                val bundle = Bundle()
                bundle.putFloat("value", value)
                bundle.putString("currency", "USD")
                FirebaseAnalytics.getInstance(App.getApp())
                    .logEvent("remote_用户综合价值", bundle)
                bundle.toString()
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            // Processing and caching are skipped when the product cannot be resolved.
            val product = AppServices.getProduct(productId, productType) ?: return@launch
            val payData = PayData(
                productId,
                purchase.orderId ?: "",
                1,
                purchase.purchaseTime,
                purchase.purchaseToken,
                productType
            )
            // Non-subs purchases are processed once and never cached in PayValue.
            if (productType != "subs") {
                PayManager.process(product, false, false, payData)
                return@launch
            }

            // An existing PayValue entry for this product skips the free-trial wait.
            if (PayValue.data(productId) != null) {
                PayManager.process(product, false, false, payData)
            } else if (product.offer?.type != "freeTrial") {
                PayManager.process(product, false, false, payData)
            } else {
                // Free trial: wait three minutes before processing
                delay(180000L)
                // After the wait, true is passed as the third flag instead of false.
                PayManager.process(product, false, true, payData)
            }
            // This runs on every subs path, so a later report for the same product finds cached
            // data and is processed without delay.
            PayValue.cache(payData)
        }
    }
}
