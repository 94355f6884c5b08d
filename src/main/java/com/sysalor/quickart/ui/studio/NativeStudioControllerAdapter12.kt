/*
 * Adapts handleRiskClick: for a ready controller it passes a fixed label with the activity to
 * g_2.g and records the click through trackItemClick, and nothing else is done with the item.
 */
package com.sysalor.quickart.ui.studio

import com.facebook.appevents.g_2
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter12(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "handleRiskClick", "handleRiskClick(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {

    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        g_2.g(ctrl.activity, "aAI绘图_工作室_点击")
        ctrl.trackItemClick(p1)
    }
}
