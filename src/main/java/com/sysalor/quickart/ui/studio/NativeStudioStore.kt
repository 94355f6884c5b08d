package com.sysalor.quickart.ui.studio

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysalor.quickart.App
import com.sysalor.quickart.utils.AppUtils
import com.sysalor.quickart.utils.MapData
import java.io.File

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

        /** The store itself, under the name some callers reach it by. */
        val instance: Companion get() = this

        fun query(from: Int, to: Int): List<StudioItem> = items(from, to)

        /**
         * Stores a new running item for a generation started from a studio item (enhance): its
         * params, source image, cost, text and the type of the item it came from. It becomes the
         * current task.
         */
        fun createItem(preview: String, paramsJson: String, inputImage: String, points: Int, promptText: String, type: Int): StudioItem =
            add(StudioItem(type = type, preview = preview, sourceFile = inputImage, dataKey = keyOf(paramsJson), resultStatus = RUNNING,
                costPoints = points, aiType = aiTypeOf(paramsJson), content = promptText, configJson = paramsJson))

        /** Stores a new running item for a generation of the given kind (a video for the image-to-video kinds). */
        fun createItem(preview: String, inputImage: String, paramsJson: String, taskType: String, points: Int, promptText: String, ratio: Double): StudioItem =
            add(StudioItem(type = if (taskType.contains("Video")) 2 else 3, preview = preview, sourceFile = inputImage,
                ratio = ratio, dataKey = keyOf(paramsJson), resultStatus = RUNNING, costPoints = points, aiType = taskType,
                content = promptText, configJson = paramsJson))

        /** Replaces the stored item of this id with what change makes of it; the changed item, or null when none is stored. */
        fun update(id: Long, change: (StudioItem) -> StudioItem): StudioItem? = synchronized(this) {
            val all = all()
            val index = all.indexOfFirst { it.id == id }
            if (index < 0) return null
            all[index] = change(all[index])
            save(all)
            if (all[index].resultStatus != RUNNING && currentTask()?.id == id) AppUtils.putString(KEY_CURRENT, "")
            all[index]
        }

        /** The item that a generation's key (its nativeStudioKey) belongs to. */
        fun byKey(dataKey: String): StudioItem? = all().firstOrNull { dataKey.isNotEmpty() && it.dataKey == dataKey }

        /** Removes the item of this id and the result files the app keeps for it. */
        fun delete(id: Long) = synchronized(this) {
            val all = all()
            all.filter { it.id == id }.forEach { item -> listOf(item.path, item.preview).filter { it.startsWith(App.instance.filesDir.path) }.forEach { File(it).delete() } }
            save(all.filterNot { it.id == id })
            if (AppUtils.getString(KEY_CURRENT, "") == id.toString()) AppUtils.putString(KEY_CURRENT, "")
        }

        private fun add(item: StudioItem): StudioItem = synchronized(this) {
            // items made within one millisecond would share an id, so a later one takes the next free id
            var id = item.id
            val all = all()
            while (all.any { it.id == id }) id++
            val stored = item.copy(id = id)
            save(all.apply { add(stored) })
            AppUtils.putString(KEY_CURRENT, id.toString())
            stored
        }

        private fun all(): MutableList<StudioItem> = items(0, Int.MAX_VALUE).toMutableList()

        private fun save(all: List<StudioItem>) = AppUtils.putString(KEY_ITEMS, Gson().toJson(all))

        private fun paramsOf(paramsJson: String): Map<String, Any?> =
            runCatching { Gson().fromJson(paramsJson, MapData::class.java)?.value }.getOrNull().orEmpty()

        private fun keyOf(paramsJson: String): String = paramsOf(paramsJson)["nativeStudioKey"]?.toString().orEmpty()

        private fun aiTypeOf(paramsJson: String): String = paramsOf(paramsJson)["aiType"]?.toString() ?: "aiMultimodalChatImage"

        /** resultStatus of an item: its result is there, its generation runs, or it failed. */
        const val DONE = 0
        const val RUNNING = 1
        const val FAILED = 2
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
