package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.utils.AppUtils

internal class NativeChatControllerAdapter13(
    private val receiver: NativeChatController,
) : Function0<Unit> {
    /** "Never remind me again" click: store the permanent flag and refresh the adapter. */
    override fun invoke() {
        AppUtils.putBoolean("chatNotifyNotRemind", true)
        // Full refresh, so every row is rebound against the new flag.
        receiver.adapter.notifyDataSetChanged()
    }
}
