/*
 * Wraps one shared Play Billing client in a singleton that connects, queries subscription
 * products, purchases and history, launches purchases and acknowledges them. Callers call connect
 * first; it either reuses a ready client or starts a connection whose outcome comes back through
 * this object's own setup and disconnect listener methods. Each query passes its BillingResult
 * through handleResult, which sends OK results and failures to different callback methods. History
 * and acknowledge results are also turned into PurchaseOrder reports sent to orderRestoreCallback.
 * The client lives in the companion, and connect rebuilds it after onStop has closed it.
 */
package com.obsavel.libenjoypay.wrapper

import android.app.Activity
import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.obsavel.libenjoypay.BillingConnectException
import com.obsavel.libenjoypay.billing.EnjoyBilling
import com.obsavel.libenjoypay.callback.IBillingCallback
import com.obsavel.libenjoypay.callback.IOrderReportCallback
import com.obsavel.libenjoypay.callback.OnAcknowledgeCallback
import com.obsavel.libenjoypay.callback.OnBillingFlowCallback
import com.obsavel.libenjoypay.callback.OnPurchaseHistoryCallback
import com.obsavel.libenjoypay.callback.OnPurchasesCallback
import com.obsavel.libenjoypay.callback.OnSkuDetailsCallback
import com.obsavel.libenjoypay.callback.OrderReportCallback
import com.obsavel.libenjoypay.data.entity.PurchaseOrder

@Suppress("UseExpressionBody")
class BillingWrapper private constructor() : IEnPayWrapper, LifecycleObserver, BillingClientStateListener {

    /**
     * Holds only the most recent pending connect callback; when connect finds the client already
     * ready, it answers directly and leaves this field unchanged.
     */
    private var connectCallback: IConnectCallback? = null

    /**
     * Counts reconnect attempts made from onBillingServiceDisconnected; it only ever grows, up to
     * TRY_CONNECTION_TIMES.
     */
    private var mCurrentTimes = 0
    private val TRY_CONNECTION_TIMES = 3

    /**
     * 订阅商品SKU详情列表
     */
    private val skuDetails: MutableList<SkuDetails> = mutableListOf()


    interface IConnectCallback {
        fun onSuccess()
        fun onFailure(connectException: BillingConnectException)
    }

    companion object {

        @Volatile
        private var INSTANCE: BillingWrapper? = null

        /**
         * Created once by getInstance and shared by the singleton; connect replaces it with a
         * fresh client whenever the current one is CLOSED.
         */
        private lateinit var billingClient: BillingClient

        private fun createBillingClient(context: Context): BillingClient {
            return BillingClient.newBuilder(context)
                .setListener(EnjoyBilling.purchasesUpdatedListener)
                .enablePendingPurchases()
                .build()
        }

        /**
         * Double-checked locking: the volatile read skips the lock once INSTANCE exists, and the
         * second check inside the lock stops two threads from each building a client. Only the
         * first caller's context is used.
         */
        fun getInstance(context: Context): BillingWrapper =
                INSTANCE ?: synchronized(this) {
                    INSTANCE ?: BillingWrapper().also {
                        billingClient = createBillingClient(context)
                        INSTANCE = it
                    }
                }
    }

    /**
     * Receives the PurchaseOrder reports; it starts as the shared OrderReportCallback instance
     * until registerOrderRestoreCallback replaces it.
     */
    private var orderRestoreCallback: IOrderReportCallback? = OrderReportCallback.INSTANCE

    private fun createBillingClient(context: Context): BillingClient {
        return BillingClient.newBuilder(context)
            .setListener(EnjoyBilling.purchasesUpdatedListener)
            .enablePendingPurchases()
            .build()
    }

    /**
     * After endConnection the client reports CLOSED, and connect then builds a new one instead of
     * restarting the old one.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        billingClient.endConnection()
    }

    internal fun connect(context: Context, callback: IConnectCallback) {
        if (isReady()) {
            callback.onSuccess()
        } else {
            this.connectCallback = callback
            // A closed client cannot be restarted, so a new client is built from the context
            // passed in here before startConnection is called.
            if (billingClient.connectionState == BillingClient.ConnectionState.CLOSED) {
                billingClient = createBillingClient(context)
            }
            billingClient.startConnection(this)
        }
    }

    /**
     * Scans the whole cached list, so if several entries share the same sku, the last one's price
     * wins. It returns null when there is no match, and any exception during the scan also gives
     * null.
     */
    internal fun getSkuDetailsPrice(skuId: String): String? {
        var skuPrice: String?
        skuPrice = try {
            var priceText: String? = null
            for (i in 0 until skuDetails.size) {
                val details = skuDetails.getOrNull(i)
                if (details != null && details.sku == skuId) {
                    priceText = details.price
                }
            }
            priceText
        } catch (e: Throwable) {
            null
        }
        return skuPrice
    }


    fun isFeatureSupported(feature: String): Boolean {
        // Any response code other than OK, including an error, counts as unsupported.
        return billingClient.isFeatureSupported(feature).responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * 处理结果回调统一
     */
    private fun <T> handleResult(billingResult: BillingResult,
                                 purchases: List<T>?,
                                 callback: IBillingCallback<T>) {
        // OK passes the list on as given, which may be null; any other code sends only the code
        // and the debug message.
        val responseCode = billingResult.responseCode
        val message = billingResult.debugMessage
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            callback.onSucceed(billingResult, purchases)
        } else {
            callback.onFailed(responseCode, message)
        }
    }

    private fun isReady() = billingClient.isReady

    fun launchBillingFlow(activity: Activity,
                          params: BillingFlowParams,
                          onBillingFlow: OnBillingFlowCallback) {
        // This result covers only whether the purchase screen could start; the purchase outcome
        // goes to EnjoyBilling.purchasesUpdatedListener, which is set on the client.
        val responseResult = billingClient.launchBillingFlow(activity, params)
        handleResult(responseResult, null, onBillingFlow)
    }

    override fun onBillingSetupFinished(p0: BillingResult) {
        val connectionState = billingClient.connectionState
        // Success is judged by the client's connection state, not by the code in p0.
        if (connectionState == BillingClient.ConnectionState.CONNECTED) {
            //成功回调
            connectCallback?.onSuccess()
        } else {
            // Failure is reported only once three reconnects have been used. Example: three
            // disconnects raise mCurrentTimes 0→1→2→3, and the next non-connected setup calls
            // onFailure; an earlier non-connected setup calls neither method.
            if (mCurrentTimes == TRY_CONNECTION_TIMES) {
                //失败回调
                connectCallback?.onFailure(
                        BillingConnectException(billingClient.connectionState))
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        // Each disconnect restarts the connection with this object as listener, until the counter
        // reaches TRY_CONNECTION_TIMES.
        if (mCurrentTimes < TRY_CONNECTION_TIMES) {
            billingClient.startConnection(this)
            mCurrentTimes += 1
        }
    }

    /**
     * The product type is fixed to SUBS, so in-app product ids passed here are queried as
     * subscriptions.
     */
    fun querySkuDetailsAsync(skus: List<String>, sdkDetailsResponse: OnSkuDetailsCallback) {
        val skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(skus).setType(BillingClient.SkuType.SUBS).build()
        billingClient.querySkuDetailsAsync(skuDetailsParams) { billingResult, list ->
            // The price list is the price query's own (its callback fills it): the purchase flow's
            // query of the one product to buy leaves it as it is.
            handleResult(billingResult, list, sdkDetailsResponse)
        }
    }

    fun queryPurchasesAsync(skuType: String = BillingClient.SkuType.SUBS,
                            sdkDetailsResponse: OnPurchasesCallback) {
        billingClient.queryPurchasesAsync(skuType) { billingResult, mutableList ->
            //拿到订阅支付结果
            handleResult(billingResult, mutableList, sdkDetailsResponse)
        }
    }

    fun queryPurchaseHistoryAsync(skuType: String = BillingClient.SkuType.SUBS,
                                  sdkDetailsResponse: OnPurchaseHistoryCallback) {
        billingClient.queryPurchaseHistoryAsync(skuType) { billingResult, list ->
            handleResult(billingResult, list, sdkDetailsResponse)
            // Runs after the caller's callback whatever the response code, so the history report
            // is sent even on failure, as an empty list when list is null.
            responseHistoryOrder(skuType, list)
        }
    }

    /**
     * Produces one PurchaseOrder per sku of each purchase; null purchases report nothing.
     */
    internal fun responseOrder(purchases: List<Purchase>?) {
        purchases?.forEach { purchase ->
            purchase.skus.forEach { sku ->
                orderRestoreCallback?.payOrderReport(
                        PurchaseOrder(purchase.orderId, sku, purchase.purchaseTime,
                                purchase.purchaseToken))
            }

        }
    }

    /**
     * 历史订单
     */
    private fun responseHistoryOrder(type: String, sdkDetails: MutableList<PurchaseHistoryRecord>?) {
        val purchaseHistoryRecords: MutableList<PurchaseOrder> = mutableListOf()
        sdkDetails?.forEach { phr ->
            phr.skus.forEach { sku ->
                val historyRecord =
                        PurchaseOrder(productId = sku,
                                purchaseToken = phr.purchaseToken,
                                purchaseTime = phr.purchaseTime,
                                orderId = phr.signature)
                purchaseHistoryRecords.add(historyRecord)

            }

        }
        orderRestoreCallback?.historyOrderReport(purchaseHistoryRecords, type)
    }

    fun registerOrderRestoreCallback(callback: IOrderReportCallback) {
        orderRestoreCallback = callback
    }

    fun acknowledgePurchase(purchaseToken: String, callback: OnAcknowledgeCallback? = null) {
        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchaseToken)
                .build()
        // The OK path gets a null list from handleResult, so onSucceed receives null purchases and
        // responseOrder reports nothing here.
        billingClient.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
            handleResult(
                    billingResult, null,
                    object : OnAcknowledgeCallback() {
                        override fun onFailed(responseCode: Int, message: String) {
                            // The base class's own failure handling runs before the optional
                            // caller callback.
                            super.onFailed(responseCode, message)
                            callback?.onFailed(responseCode, message)
                        }

                        override fun onSucceed(result: BillingResult, purchases: List<Purchase>?) {
                            callback?.onSucceed(result, purchases)
                            responseOrder(purchases)
                        }

                    })
        }
    }

    /**
     * Replaces the cache that getSkuDetailsPrice reads; the list is cleared before the new entries
     * are added, so old prices do not linger.
     */
    internal fun replaceAll(skuDetails: MutableList<SkuDetails>) {
        this.skuDetails.clear()
        this.skuDetails.addAll(skuDetails)
    }
}
