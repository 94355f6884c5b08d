/*
 * Zero-argument share callback that hands the stored activity and image path to the controller,
 * targeting one fixed app package.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity

internal class ChatImageTikTokShare constructor(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val path: String
) : () -> Unit {
    override fun invoke() {
        // Same call shape as the other image shares; only the package name and event string
        // change.
        controller.shareToPackage(
            activity,
            path,
            "com.zhiliaoapp.musically",
            "a聊天生图_结果_分享TT",
            0
        )
    }
}
