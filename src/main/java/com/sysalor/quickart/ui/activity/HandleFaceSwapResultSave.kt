/*
 * Saves a face-swap result on the IO dispatcher, then shows a toast only if the activity is still
 * usable.
 */
package com.sysalor.quickart.ui.activity

import android.widget.Toast
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.invoke

internal suspend fun ImagePickActivity.handleFaceSwapResultSave(item: NativeStudioStore.StudioItem) {
    val savedPath = Dispatchers.IO { saveFaceSwapResultImage(item) }
    if (canUseActivity()) {
        // A null or blank saved path picks hp142, any other path p876.
        Toast.makeText(
            this,
            getString(if (savedPath.isNullOrBlank()) R.string.hp142 else R.string.p876),
            Toast.LENGTH_SHORT,
        ).show()
    }
}
