/*
 * Holds one VIP product's selection flag, pricing, cycle, free-trial and guide-price fields as
 * mutable properties, defaulting amounts, trial days and guide price to zero or empty.
 */
package com.sysalor.quickart.ui.model

import java.io.Serializable

/**
 * Serializable, so instances can be written with Java object serialization.
 */
data class VipProductBean(
    var select: Boolean,
    var id: String,
    var typeId: String,
    var payType: String,
    var price: String,
    var priceAmountMicros: Long = 0,
    var priceCurrencyCode: String,
    var isGuide: Boolean,
    var cycleUnit: String,
    var offerFreeTrialDay: Int = 0,
    var offerPrice: String,
    var offerType: String,
    var offerCycleUnit: String,
    var guideVipPrice: String = "",
    var guideVipPriceAmountMicros: Long = 0,
) : Serializable
