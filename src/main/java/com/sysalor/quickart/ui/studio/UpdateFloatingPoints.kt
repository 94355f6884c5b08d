/*
 * Fetches and formats the points balance off the main thread. If still attached, it stores that
 * text in the floating label while hiding the floating points and VIP views.
 */
package com.sysalor.quickart.ui.studio

import android.view.View
import com.sysalor.points.api.PointsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeStudioController.updateFloatingPoints() {
    val pointsText = withContext(Dispatchers.IO) {
        // A failing fetch hands null to formatPoints instead of throwing.
        formatPoints(runCatching { PointsApi.getPoints() }.getOrNull())
    }
    if (!isAttached()) return
    binding.tvStudioFloatingPoints.visibility = View.GONE
    binding.tvStudioFloatingPointsText.text = pointsText
    binding.tvStudioFloatingPointsText.visibility = View.GONE
    binding.ivStudioFloatingVip.visibility = View.GONE
}
