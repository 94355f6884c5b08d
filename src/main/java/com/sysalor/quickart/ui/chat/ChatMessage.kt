package com.sysalor.quickart.ui.chat

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sysalor.quickart.utils.AppUtils
import org.json.JSONObject

@Keep
data class ChatMessage(
    val id: Long,
    val fromType: Int,
    val msgContent: String = "",
    val msgStatus: Int,
    val picList: List<String> = emptyList(),
    val attachmentContentUrl: String = "",
    val attachmentType: String = "",
    val sourceImages: List<String> = emptyList(),
    val requestImages: List<String> = emptyList(),
    val routeMode: String = "",
    val toolNameZh: String = "",
    val materialModel: String = "",
    val videoStyleId: String = "",
    val videoRatio: Double? = null,
    val createTime: Long = System.currentTimeMillis()
) {
    /**
     * With no stored messages, nextId starts at 1.
     */
    companion object {
        private const val SP_CHAT_MESSAGES = "native_chat_messages"

        /** msgStatus of a reply: its step runs, its result is there, or it failed. */
        const val STATUS_RUNNING = 200
        const val STATUS_DONE = 201
        const val STATUS_FAILED = 202

        /** The stored messages, newest first. */
        val messages: List<ChatMessage> get() = parseMessages(AppUtils.getString(SP_CHAT_MESSAGES, ""))

        fun save(list: List<ChatMessage>) {
            AppUtils.putString(SP_CHAT_MESSAGES, Gson().toJson(list))
        }

        /** The id of a new sent message (its reply's is this plus 9,000,000). */
        fun newId(): Long = nextId++

        /** Messages as stored (a JSON list); none when the text is not one. */
        fun parseMessages(json: String?): List<ChatMessage> = runCatching {
            Gson().fromJson<List<ChatMessage>>(json, object : TypeToken<List<ChatMessage>>() {}.type)
        }.getOrNull().orEmpty()

        /** The chat tools of the material server's theme list (data.themePackageList[].themeList[]). */
        fun parseTools(json: String?): List<ChatTool> {
            val packages = runCatching { JSONObject(json.orEmpty()).optJSONObject("data")?.optJSONArray("themePackageList") }.getOrNull()
                ?: return emptyList()
            val tools = mutableListOf<ChatTool>()
            for (p in 0 until packages.length()) {
                val themes = packages.optJSONObject(p)?.optJSONArray("themeList") ?: continue
                for (t in 0 until themes.length()) {
                    val theme = themes.optJSONObject(t) ?: continue
                    val pic = theme.optJSONArray("appList")?.optJSONObject(0)?.optJSONArray("picList")?.optJSONObject(0)
                    tools += ChatTool(theme.optString("themeId"), theme.optString("themeTitle"), theme.optString("themeDescription"),
                        pic?.optString("pic").orEmpty(), theme.optString("themeDescription2").toIntOrNull() ?: 0)
                }
            }
            return tools
        }

        // Continues after the highest id among the stored messages
        private var nextId: Long = messages.maxOfOrNull { it.id }?.plus(1) ?: 1L
    }
}
