package com.sysalor.quickart.ui.chat

import android.app.Activity

import java.util.Calendar

import com.sysalor.quickart.utils.AppUtils

/**
 * Notification prompt gate: true only with an activity, while the controller is
 * alive, notifications are off and "never remind" is not set, and at most once
 * per calendar day (the date is stored when it returns true).
 */
internal class NativeChatControllerAdapter12(
    private val receiver: NativeChatController,
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val activity = receiver.lifecycleOwner as? Activity ?: return false
        if (!receiver.isAlive() || AppUtils.isNotificationEnabled(activity)) {
            return false
        }
        if (AppUtils.getBoolean("chatNotifyNotRemind")) return false
        val instance = Calendar.getInstance()
        // Calendar months are 0-based, hence +1; month and day are zero-padded to two digits so
        // the stored key compares exactly.
        val today = "${instance.get(Calendar.YEAR)}${(instance.get(Calendar.MONTH) + 1).toString().padStart(2, '0')}${instance.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')}"
        val lastRemind = AppUtils.getString("chatNotifyDate", "")
        if (lastRemind == today) return false
        // The date is stored before returning true, so later calls that day return false even if
        // the prompt is never shown.
        AppUtils.putString("chatNotifyDate", today)
        return true
    }
}
