/*
 * Saves an item through SavedWatermarkNameLoader on the IO dispatcher and reports the outcome in a
 * short toast, showing nothing if the controller detached meanwhile.
 */
package com.sysalor.quickart.ui.studio

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareOptionsToast(
    private val controller: NativeStudioController,
    private val addWatermark: Ref.BooleanRef,
    private val item: MediaItem,
) {
    suspend operator fun invoke() {
        val savedName = withContext(Dispatchers.IO) {
            SavedWatermarkNameLoader(
                controller = controller,
                item = item,
                addWatermark = addWatermark,
            ).invoke()
        }
        if (!controller.isAttached()) return
        val message = when {
            // A null or blank result picks hp462 when the watermark flag is set and hp142 when
            // not; the flag is read after the save, so a change made during it counts.
            savedName.isNullOrBlank() -> controller.activity.getString(
                if (addWatermark.element) R.string.hp462 else R.string.hp142,
            )
            else -> "${controller.activity.getString(R.string.p876)} $savedName"
        }
        Toast.makeText(controller.activity, message, Toast.LENGTH_SHORT).show()
    }
}
