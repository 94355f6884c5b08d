package com.obsavel.libenjoypay.data

/**
 * The payment channels EnjoyPay can route to.
 */
enum class EnjoyPayment {
    BILLING
}
