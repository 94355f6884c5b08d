/*
 * Checks the device's purchases with the points service and reports them. After a one-second wait
 * on the IO dispatcher, check stops unless the billing client reports a purchase. Otherwise it
 * marks the app as paid, clears the free-use count and maps each purchase to a PointsReportItem.
 * The list is sent as JSON to PointsApi.checkOrderList, and only a retCode of "300" leads on to
 * PointsApi.reportOrder calls.
 */
package com.sysalor.quickart.points

import androidx.work.z_2
import billing.BillingState
import cache.CacheKeyHelper
import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.App
import com.sysalor.quickart.pay.PayManager2
import com.sysalor.quickart.utils.AppUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

object PointsOrder {

    suspend fun check() {
        withContext(Dispatchers.IO) {
            try {
                delay(1000)
                val hasPurchased = BillingState.googlePayClient?.hasPurchased() ?: false
                if (!hasPurchased) {
                    return@withContext
                }
                val context = App.instance
                AppConfig.getInstance().apply { isPayState = hasPurchased }
                z_2.f = hasPurchased
                CacheKeyHelper.clearFreeUseCount(0L)
                val purchases = BillingState.googlePayClient?.getPurchaseList() ?: ArrayList()
                val pointsReportList = purchases.map { PointsReportItem().apply {
                    orderId = it.orderId ?: ""
                    // Only the first product of each purchase is kept. A purchase with no products
                    // throws here and ends the whole check in the catch below.
                    productId = it.products[0]
                    // 1 for in-app products, 2 for subscriptions
                    productType = if ((if (!PayManager2.instance.isInAppProduct(productId)
                                    && !PayManager2.instance.isConsumableProduct(productId)) "subs" else "inapp") == "inapp") 1 else 2
                    purchaseTime = it.purchaseTime
                    purchaseToken = it.purchaseToken
                } }
                if (pointsReportList.isNotEmpty()) {
                    // A null or empty JSON string stops the check before checkOrderList is called.
                    val json = AppUtils.toJson(pointsReportList) ?: return@withContext
                    if (json.isEmpty()) {
                        return@withContext
                    }
                    val retCode = PointsApi.checkOrderList(json)
                    val mapType = object : TypeToken<Map<String, String>>() {}.type
                    // The reply is read as a string-to-string map, so retCode is compared as the
                    // text "300", not as a number.
                    val data = Gson().fromJson<Map<String, String>>(retCode, mapType)
                    if ("300" == data["retCode"]) {
                        val listString = AppUtils.getString("google_pay_order_list", "") ?: ""
                        val firebaseId = AppUtils.getString("firebase_id", "") ?: ""
                        // When nothing is stored yet, the current list is saved and every purchase
                        // is reported, with the same stored Firebase id sent on each call.
                        if (listString.isEmpty()) {
                            AppUtils.putString("google_pay_order_list", json)
                            pointsReportList.forEach {
                                PointsApi.reportOrder(it.orderId, it.productId,
                                        it.purchaseTime.toString(), it.purchaseToken, it.productType, firebaseId)
                            }
                        } else {
                            AppUtils.fromJson(listString, PointsReportList::class.java)?.let {
                                it.pointsReportItem?.let { listItem ->
                                    pointsReportList.forEach { pointsItem ->
                                        val has = listItem.contains(pointsItem)
                                        if (!has) {
                                            PointsApi.reportOrder(pointsItem.orderId, pointsItem.productId,
                                                    pointsItem.purchaseTime.toString(), pointsItem.purchaseToken, pointsItem.productType, firebaseId)
                                        }
                                    }
                                }
                            }
                        }

                    }
                }
            } catch (e: Throwable) {
                // Every Throwable raised inside, including cancellation during the delay, is only
                // printed and never rethrown.
                e.printStackTrace()
            }
        }
    }
}
