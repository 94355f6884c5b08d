/*
 * Loads inspiration packages off the main thread, refills the full and visible inspiration lists,
 * and then dispatches any pending action string to the matching open or apply method. Actions are
 * colon-separated strings whose leading keyword picks the branch and whose remaining fields carry
 * ids.
 */
package com.sysalor.quickart.ui.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeCreateController.applyLoadedInspirations() {
    val loaded = withContext(Dispatchers.IO) { loadPackages() }
    // The load can finish after the controller is gone, so no state is touched unless it is still
    // alive.
    if (!isAlive()) return

    // Each list step is wrapped on its own, so a failure in one step does not skip the ones after
    // it.
    runCatching { inspirations.clear() }
    runCatching { inspirations.addAll(loaded) }
    runCatching { visibleInspirations.clear() }
    // The visible list is a flat list of items from all packages, capped at 40.
    runCatching { visibleInspirations.addAll(loaded.flatMap { it.items }.take(40)) }

    val action = pendingAction ?: return
    // A failure inside any handler is swallowed; an action that matches no branch does nothing.
    runCatching {
        when {
            // A bare "open_inspiration" has no colon, so it falls back to the empty default, which
            // becomes null: open with no category.
            action == "open_inspiration" -> openInspirationCategory(action.substringAfter(':', "").trim().ifEmpty { null })
            action.startsWith("open_inspiration:") -> openInspirationCategory(action.substringAfter(':', "").trim().ifEmpty { null })
            action.startsWith("open_inspiration_preview:") -> {
                // With limit 2, "p1:i1:x" yields ["p1", "i1:x"], so the second id keeps any
                // further colons; missing parts become empty strings.
                val fullIds = action.substringAfter(':', action).trim().split(':', limit = 2)
                openInspirationPreview(fullIds.getOrElse(0) { "" }.trim(), fullIds.getOrElse(1) { "" }.trim())
            }
            action.startsWith("apply_inspiration:") -> applyInspiration(action.substringAfter(':', action).trim())
            action == "open_material" -> openMaterial()
            action == "open_face_swap" -> openFaceSwap()
            action == "open_image_blending" -> openImageBlending()
            action == "open_cartoon_to_real" -> openCartoonToReal()
            action.startsWith("open_material_package:") -> {
                val ids = action.substringAfter(':', action).trim().split(':', limit = 2)
                openMaterialPackage(ids.getOrElse(0) { "" }.trim(), ids.getOrElse(1) { "" }.trim())
            }
            action.startsWith("open_package_theme:") -> {
                // With limit 3, "p:t:My:Name" yields theme name "My:Name".
                val ids = action.substringAfter(':', action).trim().split(':', limit = 3)
                openPackageTheme(
                    packageId = ids.getOrElse(0) { "" }.trim(),
                    themeId = ids.getOrElse(1) { "" }.trim(),
                    themeName = ids.getOrElse(2) { "" }.trim()
                )
            }
            action.startsWith("open_face_swap_package:") -> {
                openFaceSwapPackage(action.substringAfter(':', action).trim())
            }
            action.startsWith("open_face_swap_theme:") -> {
                val theme = parseFaceSwapTheme(action)
                openFaceSwapTheme(
                    packageId = theme.packageId,
                    themeId = theme.themeId,
                    themeName = theme.themeName,
                    themeIcon = theme.themeIcon
                )
            }
            action.startsWith("open_art_photo_theme:") -> {
                openArtPhotoTheme(action.substringAfter(':', action).trim())
            }
        }
    }
}
