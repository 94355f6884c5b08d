/*
 * Fetches the speech-to-text token, returning it only when the reply code is 0 and data is
 * non-empty, else an empty string; network errors and a failed cast reach the caller.
 */
package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import kotlinx.coroutines.CoroutineScope
import network.RetrofitClient

/**
 * 获取语音转文字的token
 */
suspend fun CoroutineScope.getSttToken(): String {
    val uUrl = AiServiceApi.getUrl("v5/token")
    val retrofitT = RetrofitClient.getInstance()
    val clazzRetrofit = retrofitT.create(
        clazz = CropRatio::class.java
    )
    val resultBody = clazzRetrofit.getToken(uUrl) as AIServiceBean
    return if (resultBody.code == 0 && resultBody.data?.isNotEmpty() == true) {
        resultBody.data ?: ""
    } else ""
}
