package com.sysalor.quickart.ui.chat

import androidx.annotation.Keep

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

        // Continues after the highest id among the stored messages
        private var nextId: Long = messages.maxOfOrNull { it.id }?.plus(1) ?: 1L
    }
}
