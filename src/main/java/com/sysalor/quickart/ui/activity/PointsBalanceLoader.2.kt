/*
 * Suspends to fetch the points balance JSON, then returns the string the activity parses from it.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

internal class PointsBalanceLoader(private val activity: NativeMainActivity) {

    suspend fun load(): String {
        val json = PointsApi.getBalance()
        return activity.parsePointsBalance(json)
    }
}
