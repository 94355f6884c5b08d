/*
 * Loads an art-photo theme by id on the IO dispatcher; unless the controller has gone inactive, it
 * clears pendingRequest and then shows a not-found toast or applies the theme.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal suspend fun NativeCreateController.openArtPhotoThemeLoad(themeId: String) {
    val item = withContext(Dispatchers.IO) {
        loadArtPhotoRemoteItem(themeId)
    }
    if (!isActive) return
    if (item == null) {
        pendingRequest = null
        runCatching {
            Toast.makeText(
                context,
                context.getString(R.string.native_create_art_photo_theme_not_found),
                Toast.LENGTH_SHORT
            ).show()
        }
        return
    }
    pendingRequest = null
    // Exceptions from applying the theme are swallowed.
    runCatching { applyArtPhotoTheme(item) }
}
