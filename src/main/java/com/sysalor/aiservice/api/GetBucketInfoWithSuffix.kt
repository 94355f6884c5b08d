/*
 * Works like the plain bucket lookup, but the file key ends with the given suffix instead of a
 * fixed extension. The request reply is cached under sp_bucket_result and read back from there
 * when the request fails, and the info is returned only when isEnable is true.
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
 * 请求bucket，请求失败时使用之前保存的结果(带后缀的fileKey)
 */
suspend fun CoroutineScope.getBucketInfoWithSuffix(
    functionTag: String,
    suffix: String?
): BucketInfo? {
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
        // The suffix is joined with no separator, so it must carry its own dot: tag "cut" and
        // suffix ".png" give "cut/<z_2.c>/<name>.png", and a null suffix is written as the text
        // null.
        bucketInfo?.fileKey = functionTag + "/" + z_2.c + "/" +
                AiServiceApi.getRandomName(System.currentTimeMillis().toString(), token) + "" + suffix
    } catch (e: Exception) {
        if (e is CancellationException) throw e
        e.printStackTrace()
    }
    try {
        // Only a missing reply uses the cache; an empty saved string or JSON that fails to parse
        // leaves bucketInfo null, so the function returns null.
        if (getUuidBody == null) {
            //sp_bucket_result 之前保存的结果
            val bucketJson = CacheKeyHelper.getString("sp_bucket_result")
            if (bucketJson.isNotEmpty()) {
                val savedBody = Gson().fromJson(bucketJson, AIServiceBean::class.java)
                val token = savedBody.data ?: ""
                bucketInfo = savedBody.other
                bucketInfo?.fileKey = functionTag + "/" + z_2.c + "/" +
                        AiServiceApi.getRandomName(System.currentTimeMillis().toString(), token) + "" + suffix
            }
        } else {
            //将bucket保存
            CacheKeyHelper.putString("sp_bucket_result", Gson().toJson(getUuidBody))
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return if (bucketInfo?.isEnable != true) {
        null
    } else bucketInfo
}
