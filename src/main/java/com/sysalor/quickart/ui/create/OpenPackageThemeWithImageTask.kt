/*
 * Fetches a theme item by package and theme id on the IO dispatcher and, if the controller is
 * still alive, clears the pending theme request. It then either shows a not-found toast or selects
 * the item and opens it with the cropped image path, crop ratio, similarity rate, resolution type
 * and consume type, without a success toast.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun openPackageThemeWithImageTask(
    controller: NativeCreateController,
    packageId: String,
    themeId: String,
    croppedPath: String,
    forcedImageToImageType: String,
    cropRatio: Float,
    similarityRate: Double,
    resolutionType: Int,
    consumeType: String,
) {
    val item = withContext(Dispatchers.IO) {
        fetchRemoteItem(
            controller,
            packageId,
            themeId
        )
    }

    if (!controller.isAlive()) {
        return
    }

    // Null covers both a missing item and a failed fetch, because fetchRemoteItem turns exceptions
    // into null.
    if (item == null) {
        controller.pendingThemeRequest = null
        runCatching { Toast.makeText(controller.activity, controller.activity.getString(R.string.native_create_theme_not_found), Toast.LENGTH_SHORT).show() }
        return
    }

    controller.pendingThemeRequest = null
    runCatching { controller.selectThemeItem(item) }
    runCatching {
        controller.openThemeWithImage(
            item,
            croppedPath,
            forcedImageToImageType,
            cropRatio,
            similarityRate,
            resolutionType,
            consumeType
        )
    }
}
