/*
 * Saves the result image inside withContext, then, only if the activity is still alive, toasts
 * hp142 when the returned path is null or blank and p876 otherwise.
 */
package com.sysalor.quickart.ui.activity

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.withContext
import storage.saveImage

internal suspend fun ImageCropActivity.showSavedResultToast(resultPath: String) {
    val imagePath = withContext(kotlinx.coroutines.J_2.b) {
        saveImage(resultPath)
    }
    if (isFinishing || isDestroyed) {
        return
    }
    Toast.makeText(
        this,
        getString(if (imagePath.isNullOrBlank()) R.string.hp142 else R.string.p876),
        Toast.LENGTH_SHORT
    ).show()
}
