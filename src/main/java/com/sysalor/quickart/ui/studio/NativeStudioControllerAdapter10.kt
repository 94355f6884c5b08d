/*
 * Adapts confirmDeleteItem: when the controller is ready and canSelect accepts the item, it shows
 * a confirm dialog with the R.string.hp288 text.
 */
package com.sysalor.quickart.ui.studio

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter10(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "confirmDeleteItem", "confirmDeleteItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {

    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady() || !canSelect(p1)) return
        val dialogMsg = ctrl.activity.getString(R.string.hp288)
        // Nothing is removed here, because the ConfirmDeleteItemAction built from the controller
        // and item is only handed to the dialog.
        ctrl.showConfirmDialog(dialogMsg, ConfirmDeleteItemAction(ctrl, p1))
    }
}
