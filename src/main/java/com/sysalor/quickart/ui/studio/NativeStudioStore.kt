package com.sysalor.quickart.ui.studio

import androidx.annotation.Keep

class NativeStudioStore {
    /**
     * Kept from shrinking and renaming. Default id and insertTime read the clock separately, so
     * they may differ, and items made within one millisecond share an id.
     */
    @Keep
    data class StudioItem(
        val id: Long = System.currentTimeMillis(),
        val isNew: Boolean = true,
        val isRisk: Boolean = false,
        val type: Int = 7,
        val preview: String = "",
        val path: String = "",
        val sourceFile: String = "",
        val insertTime: Long = System.currentTimeMillis(),
        val ratio: Double = 0.0,
        val dataKey: String = "",
        val downloadUrl: String = "",
        val resultStatus: Int = 0,
        val costPoints: Int = 0,
        val aiType: String = "aiMultimodalChatImage",
        val content: String = "",
        val configJson: String = "",
        val listId: Long = 0
    )
}
