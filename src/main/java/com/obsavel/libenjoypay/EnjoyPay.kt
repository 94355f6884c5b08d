package com.obsavel.libenjoypay

import androidx.core.app.ComponentActivity
import com.obsavel.libenjoypay.callback.IPayCallback
import com.obsavel.libenjoypay.callback.IRestoreCallback
import com.obsavel.libenjoypay.data.EnjoyPayment
import com.obsavel.libenjoypay.payment.AbstractPayment

/**
 * The app's payment entry: routes pay and restore calls to the payment registered for the
 * channel (EnjoyBilling registers itself for BILLING in its init). With no payment registered the
 * callback hears a failure, so nothing counts as paid.
 */
object EnjoyPay {

    private val payments = mutableMapOf<EnjoyPayment, AbstractPayment>()

    fun collectPayment(payment: EnjoyPayment, impl: AbstractPayment) {
        payments[payment] = impl
    }

    fun startPay(
        activity: ComponentActivity,
        payment: EnjoyPayment,
        sku: String,
        isOnce: Boolean = false,
        callback: IPayCallback
    ) {
        val impl = payments[payment]
        if (impl == null) {
            callback.onPayFailed(-1, "payment $payment is not initialised")
            return
        }
        impl.startPay(activity, sku, isOnce, callback)
    }

    fun startRestore(activity: ComponentActivity, payment: EnjoyPayment, callback: IRestoreCallback) {
        val impl = payments[payment]
        if (impl == null) {
            callback.onRestoreFailed(-1, "payment $payment is not initialised")
            return
        }
        impl.restore(activity, callback)
    }
}
