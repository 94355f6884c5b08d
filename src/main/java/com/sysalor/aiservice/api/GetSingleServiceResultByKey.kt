/*
 * Fetches the processing result for a key and turns the reply into an AiServiceResultBean, copying
 * data into both the data and url fields and using empty strings for a missing message or data.
 * Apart from cancellation, no error reaches the caller; it comes back as a bean holding only an
 * error code.
 */
package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import com.sysalor.aiservice.bean.AiServiceResultBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import java.io.IOException
import java.net.ConnectException
import java.net.HttpRetryException
import network.RetrofitClient
import retrofit2.HttpException
import util.CacheKeyHelper

suspend fun CoroutineScope.getSingleServiceResultByKey(key: String?): AiServiceResultBean {
    try {
        // The key is appended straight after the trailing slash, so a null key becomes the path
        // text null.
        val uUrl = AiServiceApi.getUrl("v4/downLoad/") + key
        val retrofitT = RetrofitClient.getInstance()
        val clazzRetrofit = retrofitT.create(
            clazz = CropRatio::class.java
        )
        // A reply of any other type fails this cast and ends up as code 5410.
        val resultBody = clazzRetrofit.getDownloadResult(uUrl) as AIServiceBean
        CacheKeyHelper.log("文件获取状态message:${resultBody.message}, code:${resultBody.code}")
        return AiServiceResultBean(
            code = resultBody.code,
            message = resultBody.message ?: "",
            data = resultBody.data ?: "",
            url = resultBody.data ?: "",
            process = resultBody.process
        )
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        e.toString()
        // Connection, HTTP and IO errors map to code 10001. Cancellation is rethrown. Any other
        // failure, such as a failed cast, maps to 5410.
        return if (e is ConnectException
            || e is HttpException || e is HttpRetryException
            || e is com.jakewharton.retrofit2.adapter.rxjava2.HttpException || e is IOException
        ) {
            AiServiceResultBean(10001)
        } else {
            AiServiceResultBean(5410)
        }
    }
}
