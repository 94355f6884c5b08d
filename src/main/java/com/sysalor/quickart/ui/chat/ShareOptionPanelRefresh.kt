/*
 * Refresh callback that acts only while a watermark refresh is pending and the user now counts as
 * VIP. It then runs the removal action, clears the pending flag and updates the overlay.
 */
package com.sysalor.quickart.ui.chat

import android.view.View
import config.AppConfig
import config.AppConfig as GlobalFlags
import kotlin.jvm.internal.Ref

internal class ShareOptionPanelRefresh constructor(
    private val pendingWatermarkVipRefresh: Ref.BooleanRef,
    private val onRemoveWatermark: () -> Unit,
    private val watermarkOverlay: Ref.ObjectRef<View>,
    private val isWatermarkVisible: () -> Boolean
) : () -> Unit {
    override fun invoke() {
        val pending = pendingWatermarkVipRefresh
        if (!pending.element) return
        // vipLong is true for a non-VIP user; returning here leaves pending set, so a later call
        // checks again.
        val vipLong = !GlobalFlags.vipUnlocked &&
            !runCatching { AppConfig.getInstance().isVip }.getOrDefault(false)
        if (vipLong) return

        onRemoveWatermark()
        // Cleared after removal runs, so any repeat call returns at the pending check.
        pending.element = false
        NativeChatController.updateWatermarkOverlay(watermarkOverlay, isWatermarkVisible)
    }
}
