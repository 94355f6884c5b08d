/*
 * Asks the service to cancel a task: each part of the multipart source is added to a new builder,
 * the result is built, and its part list goes with the resolved URL to cancelTask, whose reply is
 * returned unchanged.
 */
package com.sysalor.aiservice.api

import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.aiservice.api.CropRatio
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.x
import multipart.MultipartSource
import network.RetrofitClient
import util.CacheKeyHelper

/**
 * 取消任务
 */
suspend fun CoroutineScope.cancelTaskRequest(url: String, multipart: MultipartSource): Any? {
    // On any failure the message is logged and the exception is rethrown to the caller.
    return try {
        val uUrl = AiServiceApi.getUrl(url = url)
        var multipartBodyBuild = x.j()
        multipart.getParts().forEach { parts ->
            multipartBodyBuild.addPart(part = parts)
        }
        val multipartBodyBuilderT = RetrofitClient.getInstance()
        val multipartBuild = multipartBodyBuild.build()
        // The API object is created from the CropRatio interface on every call rather than kept
        // between calls.
        multipartBodyBuilderT.create(
            clazz = CropRatio::class.java
        ).cancelTask(uUrl, multipartBuild.parts())
    } catch (e: Throwable) {
        CacheKeyHelper.log(e.message.toString())
        throw e
    }
}
