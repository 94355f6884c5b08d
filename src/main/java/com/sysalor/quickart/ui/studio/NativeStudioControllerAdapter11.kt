/*
 * Adapts retryItem as a one-argument function by fixing its Boolean argument to false.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.AdaptedFunctionReference

internal class NativeStudioControllerAdapter11(
    receiver: Any
) : AdaptedFunctionReference(
    1, receiver, NativeStudioController::class.java, "retryItem", "retryItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;Z)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {

    override fun invoke(p1: NativeStudioStore.StudioItem) {
        // AdaptedFunctionReference fits here because retryItem takes two parameters while this
        // function type takes one, and no isReady check is made.
        val ctrl = receiver as NativeStudioController
        ctrl.retryItem(p1, false)
    }
}
