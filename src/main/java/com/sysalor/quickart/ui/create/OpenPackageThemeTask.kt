/*
 * Fetches a theme item by package and theme id on the IO dispatcher, then resumes on the caller's
 * context and gives up silently if the controller is no longer alive. Otherwise it clears the
 * controller's pending theme request and either shows a not-found toast or selects and opens the
 * item and toasts its message.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openPackageThemeTask(
    controller: NativeCreateController,
    packageId: String,
    themeId: String,
    forcedImageToImageType: String,
) {
    val item = withContext(Dispatchers.IO) {
        fetchRemoteItem(
            controller,
            packageId,
            themeId
        )
    }

    // The pending request is left as it was on this path.
    if (!controller.isAlive()) {
        return
    }

    if (item == null) {
        controller.pendingThemeRequest = null
        runCatching { Toast.makeText(controller.activity, controller.activity.getString(R.string.native_create_theme_not_found), Toast.LENGTH_SHORT).show() }
        return
    }

    controller.pendingThemeRequest = null
    runCatching { controller.selectThemeItem(item) }
    runCatching { controller.openTheme(item, forcedImageToImageType) }
    runCatching {
        Toast.makeText(
            controller.activity,
            item.message.ifBlank { controller.activity.getString(R.string.native_create_theme_ready) },
            Toast.LENGTH_SHORT
        ).show()
    }
}
