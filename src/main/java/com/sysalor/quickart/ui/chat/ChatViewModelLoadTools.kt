/*
 * Fetches the tool material JSON on the IO dispatcher and passes it through MaterialJsonParser
 * before ChatMessage.parseTools reads it.
 */
package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.server.api.material.MaterialApi
import parser.MaterialJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.loadTools() {
    val parsed = withContext(Dispatchers.IO) {
        val json = MaterialApi.instance.fetchMaterialJson("QuickArt_Chattool2026", 100)
        val bean = MaterialJsonParser.parseBean(json)
        ChatMessage.parseTools(MaterialJsonParser.toJsonString(bean))
    }
    // The result is published on the caller's context after withContext returns, and fetch or
    // parse exceptions propagate to the caller.
    _tools.value = parsed
}
