package com.sysalor.quickart.plugins

import com.sysalor.aiservice.api.AiServiceApi

/** Translation on the AI server (v3/translate). */
object AiTranslator {
    /** The text in the target language; "" when the server gave no translation. */
    suspend fun translate(text: String, source: String, target: String): String {
        val answer = AiServiceApi.startStep("v3/translate", emptyMap(), mapOf("text" to text, "source" to source, "target" to target))
        return if (answer.code == 0) answer.data.orEmpty() else ""
    }
}
