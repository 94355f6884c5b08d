/*
 * Saves one media item through the controller's single-path save, reading the shared watermark
 * flag only when invoked, and returns its nullable result.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.Ref

internal class SavedWatermarkNameLoader(
    private val controller: NativeStudioController,
    private val item: MediaItem,
    private val addWatermark: Ref.BooleanRef,
) {
    suspend operator fun invoke(): String? {
        return controller.saveMedia(
            sourcePath = item.path,
            withWatermark = addWatermark.element,
        )
    }
}
