/*
 * Runs the same size check and sends to the same "v3/increase" endpoint as energyEnhance, on the
 * IO dispatcher. Only the request object differs: EnergySupperEnhanceRequest builds the payload
 * from the same five inputs.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import com.sysalor.aiservice.bean.AiServiceConfig
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.AiServiceRepository
import com.sysalor.aiservice.repository.multipart.energy.EnergySupperEnhanceRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun energySupperEnhance(
    bitmap: Bitmap,
    cfg: AiServiceConfig,
    opt: AiServiceOptions,
    ssAnalysisMap: Map<String, Any?>,
    handlerType: String
) : AiServiceResultBean = withContext(Dispatchers.IO) {
    // A bitmap of 5000 x 100 returns code 5410 at once, because only one dimension needs to exceed
    // 4096.
    if (bitmap.width > 4096 || bitmap.height > 4096) {
        return@withContext AiServiceResultBean(5410, "width or height > 4096")
    }
    val req = EnergySupperEnhanceRequest(bitmap, handlerType, cfg, ssAnalysisMap, opt)

    // The two entry points share the endpoint path, so only the request object tells them apart.
    val res = AiServiceRepository.instance.request(cfg, ssAnalysisMap, opt, "v3/increase", req)
    res
}
