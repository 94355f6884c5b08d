/*
 * Adapts shareItem: after the ready check and click tracking, it refuses to share without network.
 * A type 2 item is shared as one path through shareVideo, and any other item as its collected
 * paths through shareImages, each in a coroutine on the main dispatcher.
 */
package com.sysalor.quickart.ui.studio

import com.applovin.impl.Z2_2
import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.FunctionReferenceImpl

internal class NativeStudioControllerAdapter3(
    receiver: Any
) : FunctionReferenceImpl(
    1, receiver, NativeStudioController::class.java, "shareItem", "shareItem(Lcom/sysalor/quickart/ui/studio/NativeStudioStore\$StudioItem;)V", 0
), Function1<NativeStudioStore.StudioItem, Any?> {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        val ctrl = receiver as NativeStudioController
        if (!ctrl.isReady()) return
        g_2.g(ctrl.activity, "aAI绘图_工作室_点击")
        ctrl.trackItemClick(p1)
        
        if (!ctrl.isNetworkAvailable()) {
            // When offline, a separate label goes to g_2.g and R.string.hp295 is passed to Z2_2.u
            // before returning.
            g_2.g(ctrl.activity, "aAI绘制失败_客户端网络问题")
            Z2_2.u(ctrl.activity, R.string.hp295, ctrl.activity, 0)
            return
        }
        if (p1.type == 2) {
            var videoPath = p1.path
            // Unlike preview, type 2 sharing tries only path and then downloadUrl, never the
            // preview field.
            if (videoPath.isBlank()) {
                videoPath = p1.downloadUrl
            }
            if (videoPath.isBlank()) {
                Z2_2.u(ctrl.activity, R.string.native_studio_share_data_missing, ctrl.activity, 0)
                return
            }
            val sharePath = videoPath
            // launch returns at once, so invoke finishes before shareVideo or shareImages
            // completes.
            CoroutineScope(Dispatchers.Main).launch {
                ctrl.shareVideo(p1, sharePath)
            }
            return
        }
        val paths = collectPaths(p1)
        // Other types need at least one collected path, and both branches use the same
        // missing-data string.
        if (paths.isEmpty()) {
            Z2_2.u(ctrl.activity, R.string.native_studio_share_data_missing, ctrl.activity, 0)
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            ctrl.shareImages(p1, paths)
        }
    }
}
