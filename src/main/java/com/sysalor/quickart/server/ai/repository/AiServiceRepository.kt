package com.sysalor.quickart.server.ai.repository

import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.aiservice.bean.AIServiceBean
import java.io.File

/** The AI server's answers the create tab asks for directly, outside a queued AI step. */
object AiServiceRepository {
    /**
     * A prompt that describes a picture (v3/imageToText): the picture goes up with the user's
     * prompt and the options (the system instruction as JSON); the answer's data is the text.
     */
    suspend fun describeImage(path: String, prompt: String, options: String, config: Any?): AIServiceBean? =
        AiServiceApi.startStep("v3/imageToText", mapOf("file" to File(path)), mapOf("prompt" to prompt, "options" to options))
            .takeIf { it.code == 0 }
}
