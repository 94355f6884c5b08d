/*
 * Zero-argument share callback that hands the stored activity and image path to the controller,
 * targeting one fixed app package.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity

internal class ChatImageInstagramShare constructor(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val path: String
) : () -> Unit {
    override fun invoke() {
        // Only the package name and event string differ from the other image shares; the trailing
        // 0 is the same.
        controller.shareToPackage(
            activity,
            path,
            "com.instagram.android",
            "a聊天生图_结果_分享INS",
            0
        )
    }
}
