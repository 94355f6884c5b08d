/*
 * Callback that, when invoked, has the controller share the video at path to the Facebook app
 * package.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity

internal class ShareVideoToFacebook(
    private val controller: NativeChatController,
    private val activity: Activity,
    private val path: String,
) : () -> Unit {
    override fun invoke() {
        controller.shareVideo(activity, path, "com.facebook.katana", "aAI视频_结果_分享FB", 1)
    }
}
