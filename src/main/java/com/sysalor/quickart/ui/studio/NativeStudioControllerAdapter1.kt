/*
 * Binds previewItem on a NativeStudioController receiver as a one-argument function. When the
 * controller is ready, it records the click and then does one of two things: it opens a paged
 * preview of media entries, or, for a type 2 item, it passes a single path to previewVideo.
 */
package com.sysalor.quickart.ui.studio

import com.facebook.appevents.g_2
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NativeStudioControllerAdapter1(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "previewItem", "previewItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {

    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        g_2.g(ctrl.activity, "aAI绘图_工作室_点击")
        ctrl.trackItemClick(p1)
        if (p1.type != 2) {
            // Preview all ready items, falling back to this item's own media when none is ready.
            val readySiblings = ctrl.pages.flatten().filter {
                // Ready here means resultStatus 0, no risk flag and not type 2, and each such item
                // adds one entry per collected path, in page order.
                it.resultStatus == 0 && !it.isRisk && it.type != 2
            }.flatMap { sib ->
                collectPaths(sib).map { path -> ctrl.createMediaItem(sib, path, 0) }
            }.toMutableList()
            
            // p1 is then used alone, even if its own status or risk flag kept it out of the list
            // above.
            if (readySiblings.isEmpty()) {
                readySiblings.addAll(collectPaths(p1).map { path ->
                    ctrl.createMediaItem(p1, path, 0)
                })
            }
            if (readySiblings.isEmpty()) return
            // Example: two entries from an earlier item followed by p1's entry give index 2, and
            // no match opens at 0.
            val currentIndex = readySiblings.indexOfFirst { it.itemId == p1.id }
            ctrl.openPreview(if (currentIndex >= 0) currentIndex else 0, readySiblings)
            return
        }

        var previewPath = p1.path
        // Type 2 takes the first non-blank of path, downloadUrl and preview.
        if (previewPath.isBlank()) {
            previewPath = p1.downloadUrl
            if (previewPath.isBlank()) {
                previewPath = p1.preview
            }
        }
        if (previewPath.isBlank()) return
        
        val targetPath = previewPath
        CoroutineScope(Dispatchers.Main).launch {
            ctrl.previewVideo(p1, targetPath)
        }
    }
}
