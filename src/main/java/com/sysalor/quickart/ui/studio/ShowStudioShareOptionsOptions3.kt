/*
 * Same flow as the other share-target options, but with the "INS" tag and its own package name.
 * The tap resolves the current item, requires canShare and a non-blank result URL, dismisses the
 * dialog, and calls shareVia. It then logs the per-flag event pairs and calls launchTarget last.
 */
package com.sysalor.quickart.ui.studio

import android.app.Dialog
import com.facebook.appevents.g_2
import kotlin.jvm.internal.Ref

class ShowStudioShareOptionsOptions3(
    private val controller: NativeStudioController,
    private val dialog: Dialog,
    private val mediaList: List<MediaItem>,
    private val currentIndex: Ref.IntRef
) : () -> Unit {
    override fun invoke() {
        // The current index is read from the shared Ref when the option is tapped.
        val item = controller.currentItem(mediaList, currentIndex)
        // A blank resultUrl makes the tap a no-op, leaving the dialog visible.
        if (controller.canShare() && item.resultUrl.isNotBlank()) {
            dialog.dismiss()
            controller.shareVia(item, "INS")
            // Each flag is tested on its own, so a single item can produce several event pairs.
            if (item.isTextToImage) {
                g_2.g(controller.activity, "aAI\u6587\u751f\u56fe_\u7ed3\u679c_\u5206\u4eabINS")
                g_2.g(controller.activity, "aAI\u6587\u751f\u56fe_\u7ed3\u679c_\u56fe\u7247\u5206\u4eabINS")
            }
            if (item.isFaceSwap) {
                g_2.g(controller.activity, "aAI\u6362\u8138_\u7ed3\u679c_\u5206\u4eabINS")
                // This event's text includes the style name taken from the controller for this
                // item.
                g_2.g(controller.activity, "aAI\u6362\u8138_\u7ed3\u679c_${controller.styleName(item)}\u5206\u4eabINS")
            }
            if (item.isPaint) {
                g_2.g(controller.activity, "aAI\u7ed8\u56fe_\u7ed3\u679c_\u5206\u4eabINS")
                g_2.g(controller.activity, "aAI\u7ed8\u56fe_\u7ed3\u679c_${controller.styleName(item)}\u5206\u4eabINS")
            }
            if (item.isFusion) {
                g_2.g(controller.activity, "aAI\u878d\u56fe_\u7ed3\u679c_\u5206\u4eabINS")
                g_2.g(controller.activity, "aAI\u878d\u56fe_\u7ed3\u679c_${controller.styleName(item)}\u5206\u4eabINS")
            }
            if (item.isComicPortrait) {
                g_2.g(controller.activity, "aAI\u6f2b\u753b\u771f\u4eba_\u7ed3\u679c_\u5206\u4eabINS")
                g_2.g(controller.activity, "aAI\u6f2b\u753b\u771f\u4eba_\u7ed3\u679c_${controller.styleName(item)}\u5206\u4eabINS")
            }
            // The target package is passed only after shareVia and logging are done.
            controller.launchTarget(item, "com.instagram.android")
        }
    }
}
