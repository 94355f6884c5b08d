/*
 * Loads a face-swap theme on the IO dispatcher, then either shows a not-found toast or applies the
 * theme with the chosen images; both paths clear pendingRequest.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal suspend fun NativeCreateController.faceSwapThemeLoad(
    packageId: String,
    themeId: String,
    selectedImage: String,
    selectedFaceImage: String
) {
    val item = withContext(Dispatchers.IO) { loadFaceSwapRemoteItem(packageId, themeId) }
    // Stop without touching state or UI if the controller went inactive during the load.
    if (!isActive) return
    if (item == null) {
        pendingRequest = null
        runCatching {
            Toast.makeText(
                context,
                context.getString(R.string.native_create_face_swap_theme_not_found),
                Toast.LENGTH_SHORT
            ).show()
        }
        return
    }
    pendingRequest = null
    runCatching {
        applyFaceSwapTheme(item, selectedImage, selectedFaceImage)
    }
}
