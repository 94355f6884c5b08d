package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/** The AI server's calls; each names its full URL, made by [AiServiceApi.getUrl]. */
interface CropRatio {
    /** A token (data) and the bucket for a function's uploads (other). */
    @FormUrlEncoded
    @POST
    suspend fun getUuid(@Url url: String, @FieldMap params: Map<String, String>): AIServiceBean

    /** A task's state: its progress and, once done, its result URL. */
    @GET
    suspend fun getDownloadResult(@Url url: String): AIServiceBean

    /** A speech-to-text token. */
    @POST
    suspend fun getToken(@Url url: String): AIServiceBean
}
