/*
 * Saves an item with the shared watermark flag on the IO dispatcher, then shows a short toast:
 * native_share_save_failed when the returned list is empty, otherwise p876.
 */
package com.sysalor.quickart.ui.studio

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ShareOptionsSaveTask(
    private val controller: NativeStudioController,
    private val item: MediaItem,
    private val addWatermark: Ref.BooleanRef,
) {
    suspend operator fun invoke() {
        val saved = withContext(Dispatchers.IO) {
            SavedMediaLoader(controller, item, addWatermark).invoke()
        }
        // Skips the toast entirely if the controller detached during the save.
        if (!controller.isAttached()) return
        Toast.makeText(
            controller.activity,
            controller.activity.getString(if (saved.isEmpty()) R.string.native_share_save_failed else R.string.p876),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
