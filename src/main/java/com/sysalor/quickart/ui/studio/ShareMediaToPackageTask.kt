/*
 * Resolves an item's studio media path on the IO dispatcher, then shares it to the given package
 * with a fixed hashtag caption. It stops silently if the controller has detached, and calls Z2_2.u
 * with R.string.hp142 instead of sharing when the path is null or blank.
 */
package com.sysalor.quickart.ui.studio

import com.applovin.impl.Z2_2
import com.sysalor.quickart.plugins.ShareHelper
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareMediaToPackageTask(
    private val controller: NativeStudioController,
    private val item: MediaItem,
    private val packageName: String,
) {
    suspend operator fun invoke() {
        val sourcePath = withContext(Dispatchers.IO) {
            controller.studioMediaPath(item)
        }
        // Checked after the IO switch because the controller may have detached while the path was
        // resolved.
        if (!controller.isAttached()) return

        if (sourcePath.isNullOrBlank()) {
            Z2_2.u(controller.activity, R.string.hp142, controller.activity, 0)
            return
        }

        // A failed share is ignored.
        try {
            ShareHelper.share(
                controller.activity,
                packageName,
                item.type,
                "#artstudio @artstudio_app",
                sourcePath,
                {},
            )
        } catch (ignored: Throwable) {
        }
    }
}
