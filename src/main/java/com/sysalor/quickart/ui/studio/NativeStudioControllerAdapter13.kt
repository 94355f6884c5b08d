/*
 * A tap toggles a selectable item in the controller's selectedIds, and if selection mode was off
 * it is first switched on with an emptied set.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter13(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "toggleSelect", "toggleSelect(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {

    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady() || !canSelect(p1)) return
        
        if (!ctrl.selectionMode) {
            ctrl.selectionMode = true
            ctrl.selectedIds.clear()
        }
        
        // add returns false for an id already present, so tapping A twice leaves A unselected
        // while selection mode stays on.
        if (!ctrl.selectedIds.add(p1.id)) {
            ctrl.selectedIds.remove(p1.id)
        }
        ctrl.refreshSelection()
    }
}
