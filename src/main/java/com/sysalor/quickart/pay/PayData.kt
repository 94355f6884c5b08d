package com.sysalor.quickart.pay

/** A Play purchase as the pay flow keeps it: product, order, quantity, time, token and product type ("subs" or "inapp"). */
data class PayData(
    val productId: String,
    val orderId: String,
    val quantity: Int,
    val purchaseTime: Long,
    val purchaseToken: String,
    val productType: String
)
