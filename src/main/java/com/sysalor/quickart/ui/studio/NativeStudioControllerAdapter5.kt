/*
 * Adapts reuseItem: a ready controller passes the item to its onReuse callback when one is set,
 * and otherwise calls onFallback without the item.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter5(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "reuseItem", "reuseItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        val cb = ctrl.onReuse
        if (cb != null) cb(p1) else ctrl.onFallback()
    }
}
