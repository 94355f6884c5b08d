/*
 * Adapts saveItem: for a ready controller it launches saveItemMedia in a new coroutine scope on
 * the main dispatcher, so invoke returns before saving finishes and nothing here observes its
 * result or failure.
 */
package com.sysalor.quickart.ui.studio

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter4(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "saveItem", "saveItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        CoroutineScope(Dispatchers.Main).launch {
            ctrl.saveItemMedia(p1)
        }
    }
}
