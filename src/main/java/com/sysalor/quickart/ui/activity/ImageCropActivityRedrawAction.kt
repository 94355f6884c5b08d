/*
 * Dismisses the dialog, passes a label to g_2.g, then starts a redraw of the given studio item;
 * unlike the face-swap action it keeps the activity open.
 */
package com.sysalor.quickart.ui.activity

import android.app.Dialog
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.facebook.appevents.g_2

internal class ImageCropActivityRedrawAction(
    private val dialog: Dialog,
    private val activity: ImageCropActivity,
    private val item: NativeStudioStore.StudioItem
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        g_2.g(activity, "aAI绘图_结果_重新绘制")
        activity.startImageConversionRedraw(item)
    }
}
