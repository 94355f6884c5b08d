/*
 * Fetches an inspiration theme on the IO dispatcher and, if the controller is still active, clears
 * pendingRequest before either toasting that the theme was not found or showing its preview.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

suspend fun NativeCreateController.inspirationPreviewLoad(packageId: String, themeId: String) {
    val item = withContext(Dispatchers.IO) { loadInspirationPreviewRemoteItem(packageId, themeId) }
    if (!isActive) return
    pendingRequest = null
    if (item == null) {
        runCatching {
            Toast.makeText(
                context,
                context.getString(R.string.native_create_theme_not_found),
                Toast.LENGTH_SHORT
            ).show()
        }
        return
    }
    // Errors from showing the preview are swallowed.
    runCatching { showInspirationPreview(item) }
}
