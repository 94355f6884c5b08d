/*
 * Fetches the points balance on the IO dispatcher. If the controller is still attached, it shows
 * the formatted balance in the VIP entry under a white 14sp title. The floating label gets the
 * same text, but its views stay hidden.
 */
package com.sysalor.quickart.ui.studio

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.sysalor.points.api.PointsApi
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeStudioController.updateVipEntry() {
    val points = withContext(Dispatchers.IO) {
        // A thrown error becomes null, which formatPoints then receives.
        runCatching { PointsApi.getPoints() }.getOrNull()
    }
    // Stop here if the controller detached during the IO wait, because binding and activity are
    // used below.
    if (!isAttached()) return
    val pointsText = formatPoints(points)
    binding.tvStudioVipTitle.text = activity.getString(R.string.hp494)
    binding.tvStudioVipTitle.setTextColor(Color.WHITE)
    binding.tvStudioVipTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
    binding.ivStudioVipPoint.visibility = View.VISIBLE
    binding.tvStudioVipPoint.text = pointsText
    binding.tvStudioVipPoint.visibility = View.VISIBLE
    // The floating label is kept in step with the entry's text but stays hidden.
    binding.tvStudioFloatingPoints.visibility = View.GONE
    binding.tvStudioFloatingPointsText.text = pointsText
    binding.tvStudioFloatingPointsText.visibility = View.GONE
    binding.ivStudioFloatingVip.visibility = View.GONE
}
