/*
 * Callback that, only while a VIP refresh is pending and VIP status is found, turns off the shared
 * watermark flag, clears the pending flag and hides the overlay.
 */
package com.sysalor.quickart.ui.studio

import android.view.View
import config.AppConfig
import kotlin.jvm.internal.Ref
import config.AppConfig as VipManager

internal class ShareOptionsWatermarkRefresh(
    private val pendingWatermarkVipRefresh: Ref.BooleanRef,
    private val addWatermark: Ref.BooleanRef,
    private val watermarkOverlay: Ref.ObjectRef<View?>,
) : () -> Unit {
    override fun invoke() {
        if (!pendingWatermarkVipRefresh.element) return
        // An exception from the getInstance lookup counts as not VIP instead of propagating.
        val vipActive = AppConfig.isVip ||
            runCatching { VipManager.getInstance().isVip }.getOrDefault(false)
        if (!vipActive) return

        // The user became VIP, so the watermark is dropped.
        addWatermark.element = false
        // Clearing the pending flag makes every later call return at once.
        pendingWatermarkVipRefresh.element = false
        NativeStudioController.hideWatermarkOverlay(watermarkOverlay, addWatermark)
    }
}
