/*
 * Serializable pair of a product id and an end time, defaulting to an empty string and zero.
 */
package com.sysalor.quickart.pay

import java.io.Serializable

class PurchasesBean(var productId: String = ""): Serializable {
    var endTime: Long = 0L
}
