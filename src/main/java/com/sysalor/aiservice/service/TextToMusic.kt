/*
 * Sends a text request for music generation to "v3/texttomusic" on the IO dispatcher, with no
 * local checks on the input.
 */
package com.sysalor.aiservice.service

import com.sysalor.aiservice.bean.AiServiceConfig
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.AiServiceRepository
import com.sysalor.aiservice.repository.multipart.energy.TextToMusicRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun textToMusic(
    requestType: String,
    songStyle: String,
    songDescription: String,
    cfg: AiServiceConfig,
    opt: AiServiceOptions,
    ssAnalysisMap: Map<String, Any?>
) : AiServiceResultBean = withContext(Dispatchers.IO) {
    // Only cfg goes into the request together with the three text fields, while opt and
    // ssAnalysisMap reach only the repository call.
    val req = TextToMusicRequest(requestType, songStyle, songDescription, cfg)
    // The repository's result is returned as it comes back.
    val res = AiServiceRepository.instance.request(cfg, ssAnalysisMap, opt, "v3/texttomusic", req)
    res
}
