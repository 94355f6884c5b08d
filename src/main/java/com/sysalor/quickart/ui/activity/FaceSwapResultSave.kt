/*
 * Copies the studio item's file at its path into the gallery via the image saver.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.ui.studio.NativeStudioStore
import media.ImageSaver

internal suspend fun ImagePickActivity.saveFaceSwapResultImage(item: NativeStudioStore.StudioItem): String? =
    ImageSaver.saveToGallery(this, item.path)
