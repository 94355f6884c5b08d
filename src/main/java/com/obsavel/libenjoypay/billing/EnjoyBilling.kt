/*
 * EnjoyBilling is a singleton payment backend that runs Google Play Billing operations through a
 * shared BillingWrapper, which init must set before any other call. Most public operations first
 * ask the wrapper to connect, send a connection failure to the caller's onFailed, and on success
 * hand the request to the wrapper. Active-purchase queries go through small adapter callbacks into
 * checkPurchases, which acknowledges unacknowledged purchases before reporting success. Restore
 * and order-status checks query subscriptions first and fall back to in-app purchases. startPay
 * stores its callback in shared state so that purchasesUpdatedListener can later report the
 * outcome of the purchase flow to it.
 */
package com.obsavel.libenjoypay.billing

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.obsavel.libenjoypay.BillingConnectException
import com.obsavel.libenjoypay.EnjoyPay
import com.obsavel.libenjoypay.callback.IOrderReportCallback
import com.obsavel.libenjoypay.callback.IPayCallback
import com.obsavel.libenjoypay.callback.IQueryCallback
import com.obsavel.libenjoypay.callback.IRestoreCallback
import com.obsavel.libenjoypay.callback.OnAcknowledgeCallback
import com.obsavel.libenjoypay.callback.OnBillingFlowCallback
import com.obsavel.libenjoypay.callback.OnPurchaseHistoryCallback
import com.obsavel.libenjoypay.callback.OnPurchasesCallback
import com.obsavel.libenjoypay.callback.OnRestoreCallback
import com.obsavel.libenjoypay.callback.OnSkuDetailsCallback
import com.obsavel.libenjoypay.data.EnjoyPayment
import com.obsavel.libenjoypay.payment.AbstractPayment
import com.obsavel.libenjoypay.wrapper.BillingWrapper
import androidx.core.app.ComponentActivity
import logging.Logger2

object EnjoyBilling : AbstractPayment() {

    /**
     * Assigned only in init; calling any method that touches it before init throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var billingWrapper: BillingWrapper
    /**
     * Maps a purchase update to the current pay callback: OK with purchases goes through
     * checkPurchases, USER_CANCELED becomes onPayCancel, and any other code becomes onPayFailed
     * with the billing debug message.
     */
    val purchasesUpdatedListener: PurchasesUpdatedListener =
        PurchasesUpdatedListener { result, purchases ->
            Logger2.d("result=>$result, purchases=>$purchases")
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    // An OK result with a null or empty list reports nothing to the pay callback.
                    if (!purchases.isNullOrEmpty()) {
                        // checkPurchases reports once per purchase, so a list of two
                        // already-acknowledged purchases calls onPaySucceed twice.
                        checkPurchases(
                            purchases,
                            result,
                            object : OnPurchasesCallback() {
                                override fun onSucceed(
                                    result: BillingResult,
                                    purchases: List<Purchase>?
                                ) {
                                    // No order data is passed on success; the argument is null.
                                    callback?.onPaySucceed(null)
                                }

                                override fun onFailed(code: Int, message: String) {
                                    super.onFailed(code, message)
                                    callback?.onPayFailed(code, message)
                                }

                            })
                        // Runs right after checkPurchases is called, whatever checkPurchases
                        // reports, so the wrapper gets the full purchase list even when a pending
                        // purchase was reported as a failure.
                        billingWrapper.responseOrder(purchases)
                    }
                }
                BillingClient.BillingResponseCode.USER_CANCELED -> {
                    callback?.onPayCancel()
                }
                else -> {
                    callback?.onPayFailed(result.responseCode, result.debugMessage)
                }
            }
        }
    /**
     * Set by startPay and read by purchasesUpdatedListener; only the latest startPay caller
     * receives outcomes, and outcomes that arrive before any startPay are dropped because this is
     * still null.
     */
    private var callback: IPayCallback? = null

    /**
     * Pending purchases are reported as failures; purchased but unacknowledged
     * purchases are acknowledged before success is reported.
     */
    private fun checkPurchases(
        purchases: List<Purchase>,
        result: BillingResult,
        callback: OnPurchasesCallback
    ) {
        // Each purchase produces exactly one callback, so [pending, acknowledged] yields onFailed
        // followed by onSucceed with the whole list.
        purchases.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PENDING) {
                // The code comes from the overall result, not from the purchase. On the listener
                // path that result is OK, so a pending purchase fails with code OK and the debug
                // message.
                val code = result.responseCode
                val message = result.debugMessage
                callback.onFailed(code, message)
            } else if (!purchase.isAcknowledged) {
                val purchaseToken = purchase.purchaseToken
                billingWrapper.acknowledgePurchase(
                    purchaseToken,
                    object : OnAcknowledgeCallback() {

                        // The acknowledgement carries no list, so the checked purchases are passed on.
                        override fun onSucceed(result: BillingResult, acknowledged: List<Purchase>?) {
                            // Forwards the whole checked list, not just the purchase that was
                            // acknowledged here.
                            callback.onSucceed(result, purchases)
                        }

                        override fun onFailed(code: Int, message: String) {
                            super.onFailed(code, message)
                            callback.onFailed(code, message)
                        }

                    })
            } else {
                callback.onSucceed(result, purchases)
            }
        }
    }

    /**
     * Adds the wrapper as an observer of the process lifecycle so it sees app foreground and
     * background events, registers this object with EnjoyPay under BILLING, and returns itself for
     * chaining.
     */
    override fun init(context: Context): AbstractPayment {
        billingWrapper = BillingWrapper.getInstance(context)
        val lifecycle: Lifecycle = ProcessLifecycleOwner.get().lifecycle
        lifecycle.addObserver(billingWrapper)
        EnjoyPay.collectPayment(EnjoyPayment.BILLING, this)
        return this
    }

    /**
     * Subscriptions are queried first, and in-app purchases only when that query fails.
     * SubsPurchasesCallback turns an empty list into a failure, so a user with no subscription and
     * one in-app purchase gets the in-app list. A user with both gets only the subscription list.
     */
    private fun restorePurchases(activity: ComponentActivity, callback: OnRestoreCallback) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                callback.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                // queryPurchasesSubsAsync connects again on its own, so this connect only gates
                // the first step.
                queryPurchasesSubsAsync(activity, object : OnPurchasesCallback() {

                    override fun onSucceed(
                        result: BillingResult,
                        purchases: List<Purchase>?
                    ) {
                        callback.onSucceed(result, purchases)
                    }

                    override fun onFailed(code: Int, message: String) {
                        super.onFailed(code, message)
                        // The original subscription failure code is dropped; only the in-app
                        // result reaches the caller.
                        queryPurchasesInAppAsync(activity, object : OnPurchasesCallback() {

                            override fun onSucceed(
                                result: BillingResult,
                                purchases: List<Purchase>?
                            ) {
                                callback.onSucceed(result, purchases)
                            }

                            override fun onFailed(code: Int, message: String) {
                                super.onFailed(code, message)
                                callback.onFailed(code, message)
                            }

                        })
                    }

                })
            }

        })
    }

    /**
     * Looks up details for the given ids and starts one billing flow for each detail returned.
     * Only the flow's launch result comes back here; the purchase outcome arrives through
     * purchasesUpdatedListener.
     */
    private fun startPurchaseSub(
        activity: ComponentActivity,
        skuIds: MutableList<String>,
        onBillingFlow: OnBillingFlowCallback
    ) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                onBillingFlow.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                billingWrapper.querySkuDetailsAsync(skuIds, object : OnSkuDetailsCallback() {
                    override fun onSucceed(result: BillingResult, skuDetails: List<SkuDetails>?) {
                        if (skuDetails.isNullOrEmpty()) {
                            // No matching product is reported with the query's own response code,
                            // which may be OK, and a fixed message.
                            onBillingFlow.onFailed(result.responseCode, "empty")
                        } else {
                            // startPay passes a single id, so this normally launches one flow.
                            skuDetails.forEach { details ->
                                launchBillingFlow(
                                    activity,
                                    BillingFlowParams.newBuilder()
                                        .setSkuDetails(details)
                                        .build(),
                                    object : OnBillingFlowCallback() {
                                        // Only success is forwarded; this inner callback does not
                                        // override onFailed.
                                        override fun onSucceed(
                                            result: BillingResult,
                                            skuDetails: MutableList<SkuDetails>?
                                        ) {
                                            // Wraps the single detail whose flow was launched, not
                                            // the full query result.
                                            onBillingFlow.onSucceed(
                                                result,
                                                mutableListOf(details)
                                            )
                                        }
                                    })
                            }

                        }
                    }

                    override fun onFailed(code: Int, message: String) {
                        onBillingFlow.onFailed(code, message)
                    }

                })

            }
        })
    }

    /**
     * Acknowledge a purchase.
     */
    fun acknowledgePurchase(
        context: Context,
        purchaseToken: String,
        callback: OnAcknowledgeCallback
    ) {
        // The caller's callback is passed to the wrapper unchanged, so its onSucceed and onFailed
        // receive the wrapper's acknowledgement result directly.
        billingWrapper.connect(context, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                callback.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                billingWrapper.acknowledgePurchase(purchaseToken, callback)
            }
        })
    }

    /**
     * 获取本地价格
     * */
    fun getSkuDetailsPrice(skuId: String) = billingWrapper.getSkuDetailsPrice(skuId)

    /**
     * Checks whether the Play Store supports [feature]; reports false if the connection fails.
     */
    fun isFeatureSupported(
        context: Context,
        feature: String,
        callback: (supported: Boolean) -> Unit
    ) {
        // A connection failure also reports false, so a caller cannot tell "unsupported" apart
        // from "not connected".
        billingWrapper.connect(context, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                callback.invoke(false)
            }

            override fun onSuccess() {
                callback.invoke(billingWrapper.isFeatureSupported(feature))
            }
        })
    }

    /**
     * Launches the billing flow.
     */
    fun launchBillingFlow(
        activity: ComponentActivity,
        params: BillingFlowParams,
        onBillingFlow: OnBillingFlowCallback
    ) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                onBillingFlow.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                // The same callback receives the launch result from the wrapper.
                billingWrapper.launchBillingFlow(activity, params, onBillingFlow)
            }
        })
    }

    /**
     * 通过查询（查看是否购买）状态查看购买订单
     * */
    override fun queryOrderStatus(
        activity: ComponentActivity,
        productId: String,
        outTradeNo: String,
        callback: IQueryCallback
    ) {
        // productId and outTradeNo are not consulted. Success is reported whenever
        // restorePurchases yields any purchase, and the success value is an empty string.
        restorePurchases(activity, object : OnRestoreCallback() {

            override fun onSucceed(result: BillingResult, purchases: List<Purchase>?) {
                // The adapters already turn empty lists into failures, so this branch only catches
                // a null or empty list that reaches onSucceed some other way.
                if (purchases.isNullOrEmpty()) {
                    callback.onQueryFailed(result.responseCode, result.debugMessage)
                } else {
                    callback.onQuerySucceed("")
                }
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                callback.onQueryFailed(code, message)
            }

        })
    }

    /**
     * 应用内交易历史查询
     * 查询用户的应用内购买记录
     * */
    fun queryPurchaseHistoryInAppAsync(
        activity: ComponentActivity,
        sdkDetailsResponse: OnPurchaseHistoryCallback
    ) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                sdkDetailsResponse.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                // History results go straight to the caller and do not pass through
                // checkPurchases, so nothing is acknowledged here.
                billingWrapper.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, sdkDetailsResponse)
            }
        })
    }

    /**
     * 订阅交易历史查询
     * 查询用户的订阅购买记录
     * */
    fun queryPurchaseHistorySubsAsync(
        activity: ComponentActivity,
        sdkDetailsResponse: OnPurchaseHistoryCallback
    ) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                sdkDetailsResponse.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                // Same as the in-app history query but with SUBS; the results are not acknowledged
                // either.
                billingWrapper.queryPurchaseHistoryAsync(BillingClient.SkuType.SUBS, sdkDetailsResponse)
            }
        })
    }

    /**
     * 查询所有应用内活跃购买项目
     */
    fun queryPurchasesInAppAsync(
        activity: ComponentActivity,
        sdkDetailsResponse: OnPurchasesCallback
    ) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                sdkDetailsResponse.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                // The adapter makes an empty result a failure and sends non-empty results through
                // checkPurchases, which acknowledges them before success reaches the caller.
                billingWrapper.queryPurchasesAsync(
                    BillingClient.SkuType.INAPP,
                    InAppPurchasesCallback(sdkDetailsResponse)
                )
            }
        })
    }

    /**
     * 查询所有订阅活跃购买项目
     */
    fun queryPurchasesSubsAsync(
        activity: ComponentActivity,
        sdkDetailsResponse: OnPurchasesCallback
    ) {
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                sdkDetailsResponse.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                // Wrapped the same way as the in-app query. restorePurchases relies on this
                // wrapping to fail on an empty list and so fall back to in-app.
                billingWrapper.queryPurchasesAsync(
                    BillingClient.SkuType.SUBS,
                    SubsPurchasesCallback(sdkDetailsResponse)
                )
            }
        })
    }

    /**
     * 商品详情
     */
    fun querySkuDetailsAsync(
        activity: ComponentActivity,
        skus: List<String>,
        sdkDetailsResponse: OnSkuDetailsCallback
    ) {
        // Checked before connecting, so ["a", " "] fails at once with code -1. An empty list
        // passes because any is false on an empty list.
        if (skus.any { it.isBlank() }) {
            sdkDetailsResponse.onFailed(-1, "不允许存在空的skuId!")
            return
        }
        billingWrapper.connect(activity, object : BillingWrapper.IConnectCallback {
            override fun onFailure(exception: BillingConnectException) {
                sdkDetailsResponse.onFailed(exception.code, exception.message)
            }

            override fun onSuccess() {
                billingWrapper.querySkuDetailsAsync(skus, sdkDetailsResponse)
            }
        })
    }

    /**
     * Register a callback with the billing wrapper.
     *
     * [IOrderReportCallback]
     */
    fun registerOrderRestoreCallback(callback: IOrderReportCallback) {
        // Delegates directly; no connection is made.
        billingWrapper.registerOrderRestoreCallback(callback)
    }

    /**
     * Replace the [SkuDetails] held by the billing wrapper.
     *
     * @see [SkuDetails]
     */
    fun replaceAll(skuDetails: List<SkuDetails>) {
        // Copies into a new mutable list because the wrapper takes a MutableList.
        billingWrapper.replaceAll(skuDetails.toMutableList())
    }

    /**
     * 恢复购买
     * */
    override fun restore(activity: ComponentActivity, callback: IRestoreCallback) {
        // An empty purchase list counts as a failed restore, and the billing result's code and
        // message are forwarded.
        restorePurchases(activity, object : OnRestoreCallback() {

            override fun onSucceed(result: BillingResult, purchases: List<Purchase>?) {
                if (purchases.isNullOrEmpty()) {
                    callback.onRestoreFailed(result.responseCode, result.debugMessage)
                } else {
                    callback.onRestoreSucceed()
                }
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                callback.onRestoreFailed(code, message)
            }

        })
    }

    /**
     * 应用启动时的恢复
     * */
    override fun restoreOnLaunch(activity: ComponentActivity, code: Int, callback: IRestoreCallback) {
        // The code argument is not used. Inside onFailed the name code refers to the failure code
        // parameter.
        restorePurchases(activity, object : OnRestoreCallback() {

            override fun onSucceed(result: BillingResult, purchases: List<Purchase>?) {
                if (purchases.isNullOrEmpty()) {
                    callback.onRestoreFailed(result.responseCode, result.debugMessage)
                } else {
                    callback.onRestoreSucceed()
                }
            }

            override fun onFailed(code: Int, message: String) {
                super.onFailed(code, message)
                callback.onRestoreFailed(code, message)
            }

        })
    }

    /**
     * 开始支付
     * */
    override fun startPay(activity: ComponentActivity, productId: String, flag: Boolean, callback: IPayCallback) {
        // Stored before the flow starts so that purchasesUpdatedListener can deliver the final
        // success, cancel or failure to this caller.
        this.callback = callback
        startPurchaseSub(activity, mutableListOf(productId), object : OnBillingFlowCallback() {

            override fun onFailed(code: Int, message: String) {
                callback.onPayFailed(code, message)
            }

            // A successful launch is not a payment; the result is reported later through
            // purchasesUpdatedListener.
            override fun onSucceed(result: BillingResult, skuDetails: MutableList<SkuDetails>?) {}

        })
    }

    /**
     * Adapter for in-app purchase queries that turns a null or empty list into a failure carrying
     * the billing code and message. Non-empty lists go through checkPurchases, and its
     * per-purchase results go to the wrapped callback.
     */
    private class InAppPurchasesCallback constructor(
        private val sdkDetailsResponse: OnPurchasesCallback
    ) :
        OnPurchasesCallback() {

        override fun onSucceed(result: BillingResult, purchases: List<Purchase>?) {
            if (purchases.isNullOrEmpty()) {
                sdkDetailsResponse.onFailed(result.responseCode, result.debugMessage)
            } else
                checkPurchases(purchases, result, sdkDetailsResponse)
        }

        override fun onFailed(code: Int, message: String) {
            sdkDetailsResponse.onFailed(code, message)
        }

    }

    /**
     * Same adapter for subscription queries. Its failure on an empty list is what makes
     * restorePurchases fall back to in-app purchases.
     */
    private class SubsPurchasesCallback constructor(
        private val sdkDetailsResponse: OnPurchasesCallback
    ) : OnPurchasesCallback() {

        override fun onSucceed(result: BillingResult, purchases: List<Purchase>?) {
            if (purchases.isNullOrEmpty()) {
                sdkDetailsResponse.onFailed(result.responseCode, result.debugMessage)
            } else
                checkPurchases(purchases, result, sdkDetailsResponse)
        }

        override fun onFailed(code: Int, message: String) {
            sdkDetailsResponse.onFailed(code, message)
        }

    }
}
