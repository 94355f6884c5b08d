/*
 * Resolves a theme id for an inspiration item on the IO dispatcher, then applies the item's style
 * if the controller is still active.
 */
package com.sysalor.quickart.ui.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal class InspirationApplyTask(
    private val controller: NativeCreateController,
    private val item: InspirationItem,
) {
    suspend fun run() {
        val resolvedThemeId = withContext(Dispatchers.IO) {
            val raw = NativeCreateController.readItemExtra(item.extra)
            val fromRaw = if (raw.isNotBlank()) runCatching { JSONObject(raw).optString("inspirationThemeId") }.getOrDefault("") else ""
            // Falls back from the extra's inspirationThemeId to themeId, then to id.
            fromRaw.ifBlank { item.themeId.ifBlank { item.id } }
        }
        if (!controller.isActive()) return
        controller.applyInspirationStyle(item, resolvedThemeId)
    }
}
