/*
 * Adapts editItem: for a ready controller it hands at most the first five collected paths to the
 * onEdit callback, and nothing happens when there are no paths or onEdit is null.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter2(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "editItem", "editItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        val paths = collectPaths(p1).take(5)
        if (paths.isEmpty()) return
        ctrl.onEdit?.invoke(paths)
    }
}
