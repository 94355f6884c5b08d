/*
 * Holds one pricing phase of a product, a discount or a free trial, with its price and billing
 * cycle. Its length in days follows from cycleUnit.toDays(cycleCount).
 */
package com.sysalor.googlepay.data

import java.io.Serializable

data class Offer(
    var type: String = OFFER_TYPE_OFFER,
    var price: String,
    var priceAmountMicros: Long,
    var priceCurrencyCode: String,
    var cycleUnit: CycleUnit,
    var cycleCount: Int,
    var describe: String
) : Serializable {
    /**
     * Values for type; the default marks a discount offer.
     */
    companion object {
        /**折扣**/
        const val OFFER_TYPE_OFFER = "offer"

        /**免费试用**/
        const val OFFER_TYPE_FREE_TRIAL = "freeTrial"
    }
}
