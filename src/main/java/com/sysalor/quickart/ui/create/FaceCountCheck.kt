/*
 * Reports whether the controller's current image has at least one face; a missing image path or a
 * failing count check yields false.
 */
package com.sysalor.quickart.ui.create

private class FaceCountCheck(private val controller: NativeCreateController) {
    suspend operator fun invoke(): Boolean {
        val path = controller.imagePath ?: return false
        val num = runCatching { controller.checkImageFaceCount(path, "aAI绘制") }.getOrDefault(0)
        return num > 0
    }
}
