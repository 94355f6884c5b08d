/*
 * Zero-argument share callback that hands the activity and video path to the controller, targeting
 * one fixed package.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity

internal class VideoTikTokShare constructor(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val path: String
) : () -> Unit {
    override fun invoke() {
        // Unlike the image shares, this call passes 1 as the last argument.
        controller.shareToPackage(
            activity,
            path,
            "com.zhiliaoapp.musically",
            "aAI视频_结果_分享TT",
            1
        )
    }
}
