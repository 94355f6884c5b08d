/*
 * One purchase to report. Equality over all five fields decides whether PointsOrder finds it in
 * the stored list.
 */
package com.sysalor.quickart.points

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class PointsReportItem(
        var orderId: String = "",
        var productId: String = "",
        var productType: Int = 0,
        var purchaseTime: Long = 0,
        var purchaseToken: String = ""
) : Serializable
