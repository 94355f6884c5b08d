/*
 * Saves one media item through the controller's multi-path save, reading the shared watermark flag
 * only when invoked, and returns the controller's list result.
 */
package com.sysalor.quickart.ui.studio

import kotlin.jvm.internal.Ref

internal class SavedMediaLoader(
    private val controller: NativeStudioController,
    private val item: MediaItem,
    private val addWatermark: Ref.BooleanRef,
) {
    suspend operator fun invoke(): List<String> {
        return controller.saveMediaWithWatermark(
            paths = listOf(item.path),
            withWatermark = addWatermark.element,
            vip = item.name,
        )
    }
}
