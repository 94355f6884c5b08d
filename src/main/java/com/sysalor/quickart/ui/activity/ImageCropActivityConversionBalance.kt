/*
 * Fetches and parses the points balance, then writes it into the result text view unless the
 * activity is finishing or destroyed.
 */
package com.sysalor.quickart.ui.activity

import android.view.View
import android.widget.TextView
import com.sysalor.points.api.PointsApi
import config.AppConfig
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext
import config.AppConfig as UserSettings

internal suspend fun ImageCropActivity.updateConversionBalance(
    resultBalanceTextView: Ref.ObjectRef<TextView?>
) {
    val balanceText = withContext(kotlinx.coroutines.J_2.b) {
        parsePointsBalance(PointsApi.fetchBalance())
    }
    val shouldShowResultBalance = AppConfig.alwaysShowBalance || runCatching {
        UserSettings.get().showBalance
    }.getOrDefault(false)
    resultBalanceTextView.element?.takeIf {
        !isFinishing && !isDestroyed
    }?.apply {
        text = balanceText
        // Hidden only for a "0" balance when neither AppConfig.alwaysShowBalance nor the user
        // setting asks to show it; a failing settings read counts as false.
        visibility = if (!shouldShowResultBalance && balanceText == "0") {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
