/*
 * Callback that opens notification settings from the controller's activity, then redraws the chat
 * list.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity

import com.sysalor.quickart.utils.AppUtils

internal class NativeChatControllerAdapter14(
    private val receiver: NativeChatController,
) : Function0<Unit> {
    /** Open the notification permission settings, then refresh the adapter. */
    override fun invoke() {
        // A controller that is no longer alive gets neither; a non-Activity owner still gets the
        // refresh.
        if (receiver.isAlive()) {
            (receiver.lifecycleOwner as? Activity)?.let {
                AppUtils.openNotificationSettings(it)
            }
            receiver.adapter.notifyDataSetChanged()
        }
    }
}
