/*
 * Callback that, when invoked, has the controller share the video at path to the Instagram app
 * package, passing a fixed tag string.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity

internal class ShareVideoToInstagram(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val path: String,
) : () -> Unit {
    override fun invoke() {
        controller.shareVideo(activity, path, "com.instagram.android", "aAI视频_结果_分享INS", 1)
    }
}
