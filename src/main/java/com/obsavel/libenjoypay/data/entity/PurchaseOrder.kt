package com.obsavel.libenjoypay.data.entity

/**
 * One order as reported to the statistics SDK.
 */
data class PurchaseOrder(
    val orderId: String?,
    val productId: String?,
    val purchaseTime: Long,
    val purchaseToken: String?
)
