/*
 * Maps each image through shareImagePath and keeps only the non-null results, then copies those
 * paths into the returned list in input order.
 */
package com.sysalor.quickart.ui.studio

internal suspend fun NativeStudioController.resolveImagePaths(images: List<String>): List<String> {
    val imagePaths = buildList {
        images.forEach { image ->
            val imagePath = shareImagePath(image)
            if (imagePath != null) {
                add(imagePath)
            }
        }
    }
    return buildList {
        imagePaths.forEach { imagePath ->
            add(imagePath)
        }
    }
}
