/*
 * Reads the points balance; a failed call or a null parse gives zero.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.points.api.PointsApi

    private suspend fun ImagePickActivity.fetchPointsBalance(): Int =
        parsePointsBalance(runCatching { PointsApi.getBalance() }.getOrNull()) ?: 0
