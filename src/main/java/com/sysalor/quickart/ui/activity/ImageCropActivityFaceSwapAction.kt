/*
 * Dismisses the dialog, passes a label to g_2.g, opens ImagePickActivity on the result path, then
 * finishes the crop activity so it leaves the back stack.
 */
package com.sysalor.quickart.ui.activity

import android.app.Dialog
import com.facebook.appevents.g_2

internal class ImageCropActivityFaceSwapAction(
    private val dialog: Dialog,
    private val activity: ImageCropActivity,
    private val resultPath: String
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        g_2.g(activity, "aAI绘图_结果_点击换脸")
        ImagePickActivity.start(activity, "custom", "custom", resultPath, "素材", "", 1)
        activity.finish()
    }
}
