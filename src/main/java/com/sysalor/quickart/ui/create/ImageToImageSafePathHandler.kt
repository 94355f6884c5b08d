/*
 * Replaces the controller's image path after releasing the old one, then refreshes image, draw and
 * option state.
 */
package com.sysalor.quickart.ui.create

internal class ImageToImageSafePathHandler(private val controller: NativeCreateController) :
    (String) -> Unit {
    override fun invoke(safePath: String) {
        if (!controller.isActive()) return
        val oldPath = controller.imagePath.orEmpty()
        runCatching { controller.releaseImage(oldPath) }
        controller.imagePath = safePath
        // Separate wrappers keep one failing refresh from skipping the rest.
        runCatching { controller.refreshImageState() }
        runCatching { controller.refreshDrawState() }
        runCatching { controller.refreshOptionState() }
    }
}
