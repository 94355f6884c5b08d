package com.obsavel.lib_nettemplate.templatenet

import okhttp3.MultipartBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

/**
 * The AI template server's calls. TemplateService passes the full URL of each call
 * (TemplateService.getUrl), so the client's base URL is not used.
 */
interface ApiService {

    /** A new service uuid in content. */
    @GET
    suspend fun getServiceUUID(@Url url: String): ServiceResultBean

    /** Uploads one file with its form fields; content is the file id to poll. */
    @Multipart
    @POST
    suspend fun uploadToService(@Url url: String, @Part parts: List<MultipartBody.Part>): ServiceResultBean

    /** Posts form fields (and an optional file) to a face-change endpoint: cancel, or face detect. */
    @Multipart
    @POST
    suspend fun changeFaceCancel(@Url url: String, @Part parts: List<MultipartBody.Part>): ServiceResultBean

    /** Polls a job: code SUCCESS with the result URL in content, or WAIT while it runs. */
    @GET
    suspend fun getServiceResult(@Url url: String): ServiceResultBean

    /** The face-detect result document, as text. */
    @GET
    suspend fun getFaceDetectResult(@Url url: String): String
}
