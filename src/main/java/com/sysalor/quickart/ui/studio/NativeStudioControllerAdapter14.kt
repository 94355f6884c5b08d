/*
 * A long press on a selectable item leaves selection mode if it is on, and otherwise starts it
 * with only this item selected and refreshes.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter14(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "handleLongPressSelect", "handleLongPressSelect(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {

    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady() || !canSelect(p1)) return
        
        if (ctrl.selectionMode) {
            // This branch neither adds the pressed item nor calls refreshSelection itself.
            ctrl.exitSelectionMode()
            return
        }
        ctrl.selectionMode = true
        ctrl.selectedIds.clear()
        ctrl.selectedIds.add(p1.id)
        ctrl.refreshSelection()
    }
}
