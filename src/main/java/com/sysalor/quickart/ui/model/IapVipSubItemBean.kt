/*
 * Holds one subscription option's count, payment texts and prices as mutable fields, and is
 * Java-serializable.
 */
package com.sysalor.quickart.ui.model

import java.io.Serializable

/**
 * Each price is kept both as text and as a Long amount, with one shared currency code.
 */
data class IapVipSubItemBean(
        var count: Int = 0,
        var paymentOptions: String = "",
        var vipPrice: String = "",
        var vipPriceAmountMicros: Long = 0,
        var guidePayment: String = "",
        var guidePrice: String = "",
        var guidePriceAmountMicros: Long = 0,
        var priceCurrencyCode: String = ""
) : Serializable
