/*
 * Returns false once the chat tab red-dot flag is set; otherwise it fetches the
 * QuickArt_Chattool2026 material, re-serialises it and reports whether any tools parse from it.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.ui.chat.ChatMessage
import com.sysalor.quickart.utils.AppUtils
import parser.MaterialJsonParser
import services.AppServices

internal suspend fun hasChatTools(): Boolean {
    if (AppUtils.isFlagSet("chatTabRedDotClicked")) return false
    val jsonString = AppServices.materialApi()
        .fetchMaterialJson("QuickArt_Chattool2026", 100)
        .let { MaterialJsonParser.toJsonString(MaterialJsonParser.parse(it)) }
    return ChatMessage.parseTools(jsonString).isNotEmpty()
}
