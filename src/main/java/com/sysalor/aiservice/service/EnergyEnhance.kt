/*
 * Checks the size of a bitmap and sends it for enhancement on the IO dispatcher. An image that is
 * too large is refused locally with code 5410 and nothing is sent. Otherwise the bitmap is wrapped
 * in an EnergyEnhanceRequest and posted to "v3/increase" through the shared repository.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import com.sysalor.aiservice.bean.AiServiceConfig
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.AiServiceRepository
import com.sysalor.aiservice.repository.multipart.energy.EnergyEnhanceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun energyEnhance(
    bitmap: Bitmap,
    cfg: AiServiceConfig,
    opt: AiServiceOptions,
    ssAnalysisMap: Map<String, Any?>,
    handlerType: String
) : AiServiceResultBean = withContext(Dispatchers.IO) {
    // Either side alone trips the limit: 4096 x 4096 passes, but 4097 x 10 is rejected.
    if (bitmap.width > 4096 || bitmap.height > 4096) {
        return@withContext AiServiceResultBean(5410, "width or height > 4096")
    }
    val req = EnergyEnhanceRequest(bitmap, handlerType, cfg, ssAnalysisMap, opt)

    // The repository's result bean is returned unchanged, with no further checks here.
    val res = AiServiceRepository.instance.request(cfg, ssAnalysisMap, opt, "v3/increase", req)
    res
}
