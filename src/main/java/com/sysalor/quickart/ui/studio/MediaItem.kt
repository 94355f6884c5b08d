package com.sysalor.quickart.ui.studio

/**
 * One picture (type and kind 0) or video (1) of a studio work as the preview and share dialog show
 * it: its file or link, its style name, the work it belongs to and that work's kind.
 */
data class MediaItem(
    val path: String,
    val name: String,
    val type: Int,
    val id: Long,
    val itemId: Long,
    val resultUrl: String,
    val kind: Int,
    val isTextToImage: Boolean,
    val isFaceSwap: Boolean,
    val isPaint: Boolean,
    val isFusion: Boolean,
    val isComicPortrait: Boolean
)
