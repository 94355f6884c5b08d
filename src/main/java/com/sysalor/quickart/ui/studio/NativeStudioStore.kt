package com.sysalor.quickart.ui.studio

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysalor.quickart.utils.AppUtils

class NativeStudioStore {
    companion object {
        private const val KEY_ITEMS = "native_studio_items"
        private const val KEY_CURRENT = "native_studio_current_task"

        /** The user's studio items, newest first, from index from up to (not including) to. */
        fun items(from: Int, to: Int): List<StudioItem> {
            val json = AppUtils.getString(KEY_ITEMS, "").orEmpty()
            val all: List<StudioItem> = runCatching {
                Gson().fromJson<List<StudioItem>>(json, object : TypeToken<List<StudioItem>>() {}.type)
            }.getOrNull().orEmpty()
            val sorted = all.sortedByDescending { it.insertTime }
            return sorted.subList(from.coerceIn(0, sorted.size), to.coerceIn(from.coerceIn(0, sorted.size), sorted.size))
        }

        /** The item whose generation is still running, if any. */
        fun currentTask(): StudioItem? {
            val id = AppUtils.getString(KEY_CURRENT, "").orEmpty().toLongOrNull() ?: return null
            return items(0, Int.MAX_VALUE).firstOrNull { it.id == id }
        }
    }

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
