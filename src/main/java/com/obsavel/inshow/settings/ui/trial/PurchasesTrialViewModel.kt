/*
 * Holds the trial screen's display state as LiveData and runs the billing purchase. Price label,
 * SKU, cycle text and trial state start with defaults and are updated from outside. The two
 * visibility values mirror the stored subscription flag in opposite ways. A purchase uses the
 * current SKU and, on success, updates the flag, the visibility values and the stored paid SKU.
 */
package com.obsavel.inshow.settings.ui.trial

import android.view.View
import androidx.activity.ComponentActivity
import androidx.lifecycle.MutableLiveData
import app.toast.ToastHelper
import com.google.firebase.analytics.FirebaseAnalytics
import com.obsavel.framework.common.mmkv.VipPref
import com.obsavel.framework.common.utils.EnjoyStatisticsUtils
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.base.BaseViewModel
import com.obsavel.lib_ad.R
import com.obsavel.libenjoypay.EnjoyPay
import com.obsavel.libenjoypay.callback.IPayCallback
import com.obsavel.libenjoypay.data.EnjoyPayment
import app.remote.impl.RemoteApi as TrialRepository

class PurchasesTrialViewModel(val repository: TrialRepository) :
    BaseViewModel() {

    /**
     * 标签描述
     */
    val priceLabel = MutableLiveData("--")

    /**
     * 订阅id
     */
    val skuId = MutableLiveData("inshow.month.5.99_3")

    val monthlyCycleRes = MutableLiveData(R.string.month)

    /**
     * 免费试用标签状态，0 时显示免费试用文案
     */
    val trialState = MutableLiveData(8)

    val vipVisibility: MutableLiveData<Int> =
        MutableLiveData(View.GONE)

    val subscribeVisibility =
        MutableLiveData(View.VISIBLE)

    /**
     * postValue lets this be called off the main thread. Observers receive both values on a later
     * main-thread pass.
     */
    fun refreshVipVisibility() {
        vipVisibility.postValue(if (VipPref.getGooglePlaySub()) View.VISIBLE else View.GONE)
        subscribeVisibility.postValue(if (VipPref.getGooglePlaySub()) View.GONE else View.VISIBLE)
    }

    fun startPurchase(context: ComponentActivity, onSucceed: () -> Unit) {
        FirebaseAnalytics.getInstance(context).setUserId(EnjoyStatisticsUtils.getUUID())
        // A null or blank SKU falls back to the default monthly id.
        val sku = skuId.value.let { if (it.isNullOrBlank()) "inshow.month.5.99_3" else it }
        EnjoyPay.startPay(context, EnjoyPayment.BILLING, sku, callback = object : IPayCallback {
            // paySku is stored only after onSucceed has run. Failure clears it, and cancel leaves
            // it unchanged.
            override fun onPaySucceed(result: String) {
                StatisticsAgent.onFbEvent("新用户订阅页面订阅成功")
                VipPref.setGooglePlaySub(true)
                refreshVipVisibility()
                ToastHelper.show(R.string.subscribe_succeed)
                onSucceed()
                VipPref.INSTANCE.paySku = sku
            }

            override fun onPayCancel() {
                ToastHelper.show(R.string.subscribe_cancel)
            }

            override fun onPayFailed(errorCode: Int?, msg: String) {
                ToastHelper.show(R.string.subscribe_failed)
                VipPref.INSTANCE.paySku = ""
            }

        })
    }
}
