package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Streaming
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

    /** Starts one AI step (its image and fields as parts): the answer's data is the key of its result. */
    @Multipart
    @POST
    suspend fun request(@Url url: String, @Part parts: List<MultipartBody.Part>): AIServiceBean

    /** A file of the server's, such as a step's result. */
    @Streaming
    @GET
    suspend fun download(@Url url: String): ResponseBody
}
