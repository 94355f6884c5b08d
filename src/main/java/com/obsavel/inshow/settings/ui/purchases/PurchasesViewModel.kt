/*
 * Drives a subscription purchase screen: each plan setter picks a SKU from the config response or
 * a fixed fallback. updateSku stores that SKU as the primary (skuA) or secondary (skuB) option and
 * fills the price and unit LiveData from cached billing details. onBuyClick, or refreshBuyState
 * given a view, hands selectedSku to startPay. A successful payment saves the subscription flag in
 * VipPref and then refreshes the visibility LiveData. Analytics events depend on which SKU is
 * selected and on substrings of productKey, so productKey must be set before a click or a payment
 * result.
 */
package com.obsavel.inshow.settings.ui.purchases

import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.coroutines.EmptyUnitAction
import app.remote2.SubscribeConfigResponse
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.framework.common.ext.getString
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.utils.EnjoyStatisticsUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.base.BaseViewModel
import com.obsavel.lib_ad.R
import com.obsavel.libenjoypay.EnjoyPay
import com.obsavel.libenjoypay.billing.EnjoyBilling
import com.obsavel.libenjoypay.callback.IPayCallback
import com.obsavel.libenjoypay.data.EnjoyPayment
import app.remote.impl.RemoteApi
import app.coroutine2.SubscribeSkuList
import app.toast.ToastHelper

class PurchasesViewModel(val repository: RemoteApi) : BaseViewModel() {
    /**
     * Prices start as the "--" placeholder and keep it until updateSku finds a cached price for
     * the matching SKU.
     */
    val primaryPrice = MutableLiveData("--")
    /**
     * These are read-only views of the same objects, so observers see every change made through
     * primaryPrice and secondaryPrice.
     */
    @JvmField val primaryPriceData = primaryPrice as LiveData<String>
    val secondaryPrice = MutableLiveData("--")
    @JvmField val secondaryPriceData = secondaryPrice as LiveData<String>
    /**
     * Starts equal to the skuA default; both refreshBuyState and a primary updateSku set it back
     * to skuA.
     */
    val selectedSku = MutableLiveData("inshow.year.49.99_3")
    val buyEnabled = MutableLiveData(true)
    val cancelVisible = MutableLiveData(false)
    /**
     * Set only by updateSku, for a primary SKU with a trial and a known price, and never cleared
     * here; refreshBuyState reads it to choose the button text and hint.
     */
    var freeTrial = false
    val subscribed = MutableLiveData<Boolean>()
    val productKey = MutableLiveData<String>()
    val productId = MutableLiveData<Int>()
    val googleSubVisibility = MutableLiveData(View.GONE)
    val paymentVisibility = MutableLiveData(View.VISIBLE)
    val hintVisibility = MutableLiveData(View.GONE)
    val buttonText = MutableLiveData(R.string.continue_text)
    @JvmField val yearlyLabel = MutableLiveData(R.string.google_vip_xy_yearly)
    @JvmField val monthlyLabel = MutableLiveData(R.string.google_vip_xy_monthly)
    @JvmField val yearUnit = MutableLiveData(getString(R.string.year))
    @JvmField val monthUnit = MutableLiveData(getString(R.string.month))
    /**
     * skuA is the primary plan and skuB the secondary; when selectedSku matches neither, no SKU
     * event is logged.
     */
    @JvmField var skuA = "inshow.year.49.99_3"
    var skuB = "inshow.month.5.99"
    val primaryPriceText = MutableLiveData<String>()

    /**
     * v.context must be a ComponentActivity or the cast throws, and productKey must hold a value
     * because each !! throws on null.
     */
    fun onBuyClick(v: View) {
        if (selectedSku.value == skuA) {
            StatisticsAgent.onFbEvent("普通订阅页面skuA点击订阅", Bundle())
        } else if (selectedSku.value == skuB) {
            StatisticsAgent.onFbEvent("普通订阅页面skuB点击订阅", Bundle())
        }

        if (productKey.value!!.contains("watermaker")) {
            StatisticsAgent.onFbEvent("去水印订阅页面点击订阅", Bundle())
        } else if (productKey.value!!.contains("promaterials")) {
            val bundle = Bundle()
            bundle.putInt("id", productId.value ?: 0)
            StatisticsAgent.onFbEvent("VIP素材订阅页面点击订阅", bundle)
        } else if (productKey.value!!.contains("ex1080p")) {
            StatisticsAgent.onFbEvent("1080P订阅页面点击订阅", Bundle())
        } else if (productKey.value!!.contains("change_face")) {
            StatisticsAgent.onFbEvent("换脸素材VIP订阅页点击订阅", Bundle())
        }

        val activity = v.context as ComponentActivity
        // A null selection stops here, after the events above have already been logged.
        val sku = selectedSku.value ?: return
        startPay(activity, sku) { EmptyUnitAction.INSTANCE.invoke() }
    }

    fun updateSku(sku: String, isPrimary: Boolean, freeTrial: Boolean, unitRes: Int) {
        // A primary SKU replaces skuA and becomes the selection; a secondary SKU replaces skuB
        // without changing what is selected.
        if (isPrimary) skuA = sku else skuB = sku
        if (isPrimary) selectedSku.value = sku

        SubscribeSkuList.accessor.getInstance().loadSkuIds()

        // The price comes from billing details that are already cached. If none is cached, the SKU
        // fields are still updated, but prices, units and the trial flag stay as they were.
        val skuPrice = EnjoyBilling.getSkuDetailsPrice(sku)
        skuPrice?.let { price ->
            if (isPrimary) {
                yearUnit.value = getString(unitRes)
                primaryPriceText.value = price
                primaryPrice.value = price
                // A trial calls refreshBuyState with null, which updates the button text and hint
                // without starting a purchase.
                if (freeTrial) {
                    this.freeTrial = true
                    refreshBuyState(null)
                }
            } else {
                monthUnit.value = getString(unitRes)
                secondaryPrice.value = price
            }
        }
    }

    /**
     * useApiValue picks the primary slot: it writes yearlyLabel instead of monthlyLabel and is
     * passed to updateSku as isPrimary.
     */
    fun setMonthlyPlan(params: SubscribeConfigResponse, useApiValue: Boolean) {
        val sku = params.ordinaryMonth?.takeUnless { it.isBlank() } ?: "inshow.month.5.99"
        val hasTrial = sku.endsWith("_3")
        (if (useApiValue) yearlyLabel else monthlyLabel).value =
            if (hasTrial) R.string.google_vip_xy_free else R.string.google_vip_xy_monthly
        updateSku(sku, useApiValue, hasTrial, R.string.month)
    }

    fun setYearlyPlan(params: SubscribeConfigResponse, useApiValue: Boolean) {
        // Example: a null or blank ordinaryYear gives "inshow.year.49.99_3". Its "_3" suffix makes
        // hasTrial true, so the label becomes google_vip_xy_free, and with useApiValue true the
        // SKU is stored as skuA.
        val sku = params.ordinaryYear?.takeUnless { it.isBlank() } ?: "inshow.year.49.99_3"
        val hasTrial = sku.endsWith("_3")
        (if (useApiValue) yearlyLabel else monthlyLabel).value =
            if (hasTrial) R.string.google_vip_xy_free else R.string.google_vip_xy_yearly
        updateSku(sku, useApiValue, hasTrial, R.string.year)
    }

    fun setWeeklyPlan(params: SubscribeConfigResponse, useApiValue: Boolean) {
        val sku = params.ordinaryWeek?.takeUnless { it.isBlank() } ?: "inshow.inshow.weekly"
        val hasTrial = sku.endsWith("_3")
        (if (useApiValue) yearlyLabel else monthlyLabel).value =
            if (hasTrial) R.string.google_vip_xy_free else R.string.google_vip_xy_weekly
        updateSku(sku, useApiValue, hasTrial, R.string.week)
    }

    /**
     * Resets the buy state to the primary SKU; the hint shows only when freeTrial is set and
     * primaryPriceText is not blank. A non-null view also starts a purchase through onBuyClick.
     */
    fun refreshBuyState(v: View?) {
        buyEnabled.value = true
        cancelVisible.value = false
        selectedSku.value = skuA
        buttonText.value = if (freeTrial) R.string.google_vip_xy_free else R.string.continue_text
        hintVisibility.value = if (freeTrial && !primaryPriceText.value.isNullOrBlank()) View.VISIBLE else View.GONE
        v?.let { onBuyClick(it) }
    }

    fun refreshSubscriptionState() {
        // postValue lets this run off the main thread, as it does from the payment callback; the
        // two visibilities are always opposite.
        googleSubVisibility.postValue(if (VipPref.getGooglePlaySub()) View.VISIBLE else View.GONE)
        paymentVisibility.postValue(if (VipPref.getGooglePlaySub()) View.GONE else View.VISIBLE)
    }

    fun startPay(context: ComponentActivity, skuId: String, onSucceed: () -> Unit) {
        // The analytics user id is set before billing starts.
        FirebaseAnalytics.getInstance(context)
            .setUserId(EnjoyStatisticsUtils.getUUID())
        EnjoyPay.startPay(context, EnjoyPayment.BILLING, skuId, callback = object : IPayCallback {
            override fun onPaySucceed(result: String) {
                // Success events compare the current selectedSku, not skuId, against skuA and
                // skuB.
                if (selectedSku.value == skuA) {
                    StatisticsAgent.onFbEvent("普通订阅页面skuA订阅成功", Bundle())
                } else if (selectedSku.value == skuB) {
                    StatisticsAgent.onFbEvent("普通订阅页面skuB订阅成功", Bundle())
                }

                if (productKey.value!!.contains("watermaker")) {
                    StatisticsAgent.onFbEvent("去水印订阅页面订阅成功", Bundle())
                } else if (productKey.value!!.contains("promaterials")) {
                    val bundle = Bundle()
                    bundle.putInt("id", productId.value ?: 0)
                    StatisticsAgent.onFbEvent("VIP素材订阅页面订阅成功", bundle)
                } else if (productKey.value!!.contains("ex1080p")) {
                    StatisticsAgent.onFbEvent("1080P订阅页面订阅成功", Bundle())
                } else if (productKey.value!!.contains("change_face")) {
                    StatisticsAgent.onFbEvent("换脸素材VIP订阅页订阅成功", Bundle())
                }

                // The flag is saved before refreshSubscriptionState reads it, so the screen
                // switches to the subscribed view.
                VipPref.setGooglePlaySub(true)
                subscribed.postValue(true)
                refreshSubscriptionState()
                ToastHelper.showToast(R.string.subscribe_succeed)
                onSucceed()
                Log.d("billing", "skuId1 = $skuId")
                // The purchased SKU is recorded last; a failure clears it, while a cancel leaves
                // it unchanged.
                VipPref.INSTANCE.paySku = skuId
            }

            override fun onPayFailed(code: Int?, remark: String?) {
                ToastHelper.showToast(R.string.subscribe_failed)
                VipPref.INSTANCE.paySku = ""
            }

            override fun onPayCancel() {
                ToastHelper.showToast(R.string.subscribe_cancel)
            }
        })
    }
}
