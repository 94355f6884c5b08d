package com.sysalor.quickart.ui.chat

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.applovin.impl.Z2_2
import com.sysalor.aiservice.api.AiServiceApi
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import core.AppConfig
import util.CacheKeyHelper
import java.io.File

class ChatViewModel {
    private suspend fun addSelectedImage(path: String) {
        if (!isSelectable(path)) return
        val mode = routeMode.value ?: RouteMode.CHAT_IMAGE
        if (mode != RouteMode.IMAGE_TO_VIDEO && selectedSlot.value == null) {
            val images = (selectedImages.value ?: emptyList()).toMutableList()
            if (images.size >= 5) {
                Z2_2.p(R.string.hp581, 0)
                return
            }
            images.add(path)
            selectedImages.value = images
            val oldUrls = slotUrls
            // Rebuilt to match the image list: the new last entry keeps its path only if it is a
            // URL, and earlier entries keep their old URLs.
            slotUrls = images.indices.map { index ->
                if (index == images.lastIndex) {
                    if (path.startsWith("http")) path else ""
                } else {
                    oldUrls.getOrNull(index) ?: ""
                }
            }
            val oldStatuses = slotStatuses.value ?: emptyList()
            slotStatuses.value = images.indices.map { index ->
                if (images[index].startsWith("http")) SlotUploadStatus.SUCCESS else oldStatuses.getOrNull(index) ?: SlotUploadStatus.PENDING
            }
            setSlotImage(images.lastIndex, path, false)
            notifyChanged()
            return
        }
        val paths = (slotPaths.value ?: emptyList()).toMutableList()
        val emptyIndex = paths.indices.firstOrNull { index ->
            paths[index].isNullOrBlank() && (index != 0 || !canUseFirstSlot())
        }
        if (emptyIndex != null) {
            paths[emptyIndex] = path
            setSlotPaths(paths, true)
            if (mode == RouteMode.IMAGE_TO_VIDEO) {
                setSlotStatus(emptyIndex, SlotUploadStatus.SUCCESS)
            } else {
                setSlotImageAt(emptyIndex, path, false)
            }
        } else {
            Z2_2.p(R.string.hp852, 0)
        }
        notifyChanged()
    }

    /**
     * Trimming makes URLs that differ only by surrounding whitespace share one cache entry.
     */
    private suspend fun buildStylePath(styleUrl: String) = AiServiceApi.downloadCached(styleUrl, CacheKeyHelper.key(styleUrl.trim()))

    private suspend fun scaleImageForVideo(sourceImage: String, videoSize: Pair<Double, Double>): ImageToVideoInput {
        if (sourceImage.isBlank() || sourceImage.startsWith("http", ignoreCase = true)) {
            return ImageToVideoInput(sourceImage, videoSize.first, videoSize.second)
        }
        return runCatching {
            val source = BitmapFactory.decodeFile(sourceImage) ?: return@runCatching null
            // Sizes are clamped to at least 1 because createScaledBitmap rejects zero or negative
            // dimensions.
            val width = videoSize.first.toInt().coerceAtLeast(1)
            val height = videoSize.second.toInt().coerceAtLeast(1)
            val saved = Bitmap.createScaledBitmap(source, width, height, true)
            try {
                val dir = File(AppConfig.getContext().applicationContext.cacheDir, "chat_video_images").apply { mkdirs() }
                val file = File(dir, "video_${System.currentTimeMillis()}.jpg")
                try {
                    file.outputStream().use { output ->
                        saved.compress(Bitmap.CompressFormat.JPEG, 100, output)
                    }
                    ImageToVideoInput(file.absolutePath, width.toDouble(), height.toDouble())
                } catch (error: Throwable) {
                    // Remove the partly written JPEG before rethrowing so a truncated file is
                    // never left in the cache.
                    file.delete()
                    throw error
                }
            } finally {
                // createScaledBitmap can hand back the source itself when the size already
                // matches, so recycle it only if it is a separate bitmap.
                if (saved != source) saved.recycle()
                source.recycle()
            }
        }.getOrNull() ?: ImageToVideoInput(sourceImage, videoSize.first, videoSize.second)
    }

    enum class SlotUploadStatus {
        PENDING,
        PROCESSING,
        SUCCESS,
        FAILED,
    }

    private enum class RestoreResult {
        READY,
        FAILED,
    }

    private enum class PointsState {
        ENOUGH,
        INSUFFICIENT,
        ERROR,
    }

    enum class RouteMode {
        CHAT_IMAGE,
        TEXT_TO_VIDEO,
        IMAGE_TO_VIDEO,
    }
}
