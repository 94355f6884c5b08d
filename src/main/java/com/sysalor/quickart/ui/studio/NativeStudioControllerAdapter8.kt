/*
 * Adapts turnLiveItem: it resolves the item's source path once, and only when isPathValid accepts
 * that path does it launch runTurnLive on the main dispatcher.
 */
package com.sysalor.quickart.ui.studio

import com.applovin.impl.Z2_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter8(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "turnLiveItem", "turnLiveItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        val sourcePath = sourcePath(p1)
        // An unusable path passes R.string.native_studio_turn_live_source_missing to Z2_2.u and
        // stops before any coroutine starts.
        if (!isPathValid(sourcePath)) {
            Z2_2.u(ctrl.activity, R.string.native_studio_turn_live_source_missing, ctrl.activity, 0)
            return
        }
        // The value that passed the check is the one runTurnLive receives, and invoke returns
        // before runTurnLive completes.
        CoroutineScope(Dispatchers.Main).launch {
            ctrl.runTurnLive(p1, sourcePath)
        }
    }
}
