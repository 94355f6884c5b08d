/*
 * Reads the points balance on the IO dispatcher and runs onEnough when it covers requiredPoints.
 * Otherwise, unless silent, it may open the VIP screen with the given source.
 */
package com.sysalor.quickart.ui.studio

import androidx.fragment.app.FragmentActivity
import com.sysalor.points.api.PointsApi
import com.sysalor.quickart.plugins.ConfigManager
import com.sysalor.quickart.points.PointsBalance
import com.sysalor.quickart.ui.activity.NativeVipActivity
import com.sysalor.quickart.ui.activity.VipActivityLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeStudioController.requireEnoughPoints(
    requiredPoints: Int,
    onEnough: () -> Unit,
    silent: Boolean,
    source: String,
) {
    // A failed or unparsable balance counts as zero points
    val currentPoints = withContext(Dispatchers.IO) {
        runCatching { PointsBalance.parse(PointsApi.getPoints()) ?: 0 }.getOrDefault(0)
    }
    // The controller can detach while the IO call runs, so neither onEnough nor the VIP screen
    // runs afterwards.
    if (!isAttached()) return
    if (currentPoints >= requiredPoints) {
        onEnough()
        return
    }
    // A silent caller gets no prompt; a shortfall simply ends here.
    if (silent) return
    // For example, needing 10 with a balance of 8 reaches this check, and the VIP screen opens
    // only if checkVip returns false and the controller is still attached.
    if (!ConfigManager.checkVip(activity as? FragmentActivity, null) && isAttached()) {
        VipActivityLauncher.launch(NativeVipActivity, activity, source)
    }
}
