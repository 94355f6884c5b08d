/*
 * Adapts redrawItem: a ready controller passes the item to its onRedraw handler when one is set,
 * and otherwise calls onFallback without the item.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter6(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "redrawItem", "redrawItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        val handler = ctrl.onRedraw
        if (handler != null) handler(p1) else ctrl.onFallback()
    }
}
