package com.obsavel.framework.common.net

import com.obsavel.libenjoypay.net.interceptor.EncryptInterceptor
import com.obsavel.framework.common.net.service.IRemoteService
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory

/**
 * desc   : http请求
 */
object HttpMethod {

    /**
     * Retrofit instances keyed by base URL, so services with the same base URL share one client.
     */
    val clients = hashMapOf<String, Retrofit>()

    /**
     * 创建并获取OkHttpClient
     */
    private fun obtainOkHttp(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        // HTTP 日志化
        val log = HttpLoggingInterceptor()
        log.level = HttpLoggingInterceptor.Level.BODY
        // Network interceptors run after application interceptors, so the logger gets each request
        // after EncryptInterceptor.
        builder.addNetworkInterceptor(log)
        // 请求加密
        builder.addInterceptor(EncryptInterceptor(true))
        return builder.build()
    }

    /**
     * 创建并获取 Retrofit 对象
     */
    fun obtainRetrofit(baseUrl: String): Retrofit {
        // Each call builds a new OkHttpClient and overwrites any cached Retrofit for this base
        // URL.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(obtainOkHttp())
            // 设置 Json 转换器
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .apply { clients[baseUrl] = this }
    }


    /**
     * 创建服务接口对象
     * @param baseUrl 当前服务的基地址，默认为[IRemoteService.baseUrl]
     */
    inline fun <reified SERVICE : IRemoteService> create(baseUrl: String = IRemoteService.baseUrl): SERVICE {
        // Reuses the cached Retrofit for this base URL and builds one only on first use.
        return (clients[baseUrl] ?: obtainRetrofit(baseUrl))
            .create(SERVICE::class.java)
    }

}
