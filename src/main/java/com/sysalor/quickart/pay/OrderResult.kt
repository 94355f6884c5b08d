/*
 * Holds a purchase order result from the server, with prices, status codes, product details and
 * server time; Keep stops shrinking tools from removing or renaming it, and Serializable lets it
 * be Java-serialized.
 */
package com.sysalor.quickart.pay

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class OrderResult(
    val usd_price: Double,
    val cur_order_id: String = "",
    val expires_date: String,
    val failStatus: Int,
    val notification_type: Int,
    val payStatus: Int,
    val product_id: String,
    val product_type: Int,
    val retCode: Int,
    val retMsg: String,
    val serverDate: String,
    val serverTime: Long,
    val subscription_state: Int = -1,
) : Serializable
