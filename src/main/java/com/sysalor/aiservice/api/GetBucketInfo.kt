/*
 * Gets upload bucket info for a function tag, falling back to the last saved reply when the
 * request fails. A successful reply is cached as JSON under sp_bucket_result, and a fresh file key
 * is built either way from the tag, z_2.c and a random name made from the current time and the
 * reply token. The caller gets the info only when its isEnable flag is true.
 */
package com.sysalor.aiservice.api

import androidx.work.z_2
import com.sysalor.aiservice.bean.AIServiceBean
import com.sysalor.aiservice.bean.BucketInfo
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import com.sysalor.aiservice.api.AiServiceParams as x
import network.RetrofitClient
import util.CacheKeyHelper

/**
 * 请求bucket，请求失败时使用之前保存的结果
 */
suspend fun CoroutineScope.getBucketInfo(functionTag: String): BucketInfo? {
    var getUuidBody: AIServiceBean? = null
    var bucketInfo: BucketInfo? = null
    try {
        val linkedHashMap = x.k()
        linkedHashMap["functionTag"] = functionTag
        val retrofitT = RetrofitClient.getInstance()
        val clazzRetrofit = retrofitT.create(
            clazz = CropRatio::class.java
        )
        getUuidBody =
            clazzRetrofit.getUuid(AiServiceApi.getUrl("v4/getUuid"), linkedHashMap) as AIServiceBean
        val token = getUuidBody.data ?: ""
        bucketInfo = getUuidBody.other
        bucketInfo?.fileKey = functionTag + "/" + z_2.c + "/" +
                AiServiceApi.getRandomName(System.currentTimeMillis().toString(), token) + ".webp"
    } catch (e: Exception) {
        // Cancellation is rethrown; any other error, a failed cast included, leaves getUuidBody
        // null so that the cached reply is used below.
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
    try {
        if (getUuidBody == null) {
            //sp_bucket_result 之前保存的结果
            val bucketJson = CacheKeyHelper.getString("sp_bucket_result")
            if (bucketJson.isNotEmpty()) {
                val savedBody = Gson().fromJson(bucketJson, AIServiceBean::class.java)
                val token = savedBody.data ?: ""
                bucketInfo = savedBody.other
                bucketInfo?.fileKey = functionTag + "/" + z_2.c + "/" +
                        AiServiceApi.getRandomName(System.currentTimeMillis().toString(), token) + ".webp"
            }
        } else {
            //将bucket保存
            CacheKeyHelper.putString("sp_bucket_result", Gson().toJson(getUuidBody))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A missing info object and an isEnable of false or null all give null.
    return if (bucketInfo?.isEnable != true) {
        null
    } else bucketInfo
}
