package com.sysalor.aiservice.api

import com.sysalor.aiservice.bean.AIServiceBean
import com.sysalor.quickart.App
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.coroutineScope
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import network.RetrofitClient

/** The AI server: its base URL, its calls' URLs, the service uuid and the names of uploaded files. */
object AiServiceApi {
    /** The AI server's base URL; a placeholder host, which a setting points at another server (a local one in runs and tests). */
    @JvmStatic
    var baseUrl: String = "https://ai-service.example/aiservice/"

    fun getUrl(url: String): String = baseUrl + url

    /** A new service uuid (the token of v4/getUuid), trying up to retry times; "" when none came. */
    suspend fun getUUID(retry: Int): String {
        repeat(retry) {
            val token = runCatching {
                RetrofitClient.getInstance().create(CropRatio::class.java).getUuid(getUrl("v4/getUuid"), AiServiceParams.k()).data
            }.getOrNull()
            if (!token.isNullOrEmpty()) return token
        }
        return ""
    }

    /** A file name made from a time and a token: the MD5 of both, in hex. */
    fun getRandomName(time: String, token: String): String =
        MessageDigest.getInstance("MD5").digest((time + token).toByteArray()).joinToString("") { "%02x".format(it) }

    /** Downloads url into the app's Download folder as fileName; the file, or null when it could not be had. */
    suspend fun download(url: String, fileName: String): File? = runCatching {
        val body = RetrofitClient.getInstance().create(CropRatio::class.java).download(url)
        coroutineScope { saveFile(body, File(App.instance.filesDir, "Download").path, fileName) }
    }.getOrNull()

    /** A file downloaded once under its cache key (kept in the Download folder); null when it could not be had. */
    suspend fun downloadCached(url: String, key: String): File? {
        val name = key + "." + url.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "png")
        val cached = File(File(App.instance.filesDir, "Download"), name)
        return if (cached.isFile && cached.length() > 0) cached else download(url, name)
    }

    /**
     * Starts one AI step on path: each file goes up under its part name, each field as text, with
     * the parameters every AI request carries. The server's answer (its data is the result's key).
     */
    suspend fun startStep(path: String, files: Map<String, File>, fields: Map<String, String>): AIServiceBean {
        val parts = ArrayList<MultipartBody.Part>()
        for ((name, value) in AiServiceParams.k() + fields) parts.add(MultipartBody.Part.createFormData(name, value))
        for ((name, file) in files) {
            parts.add(MultipartBody.Part.createFormData(name, file.name, RequestBody.create(MediaType.parse("image/*"), file)))
        }
        return RetrofitClient.getInstance().create(CropRatio::class.java).request(getUrl(path), parts)
    }

    /** The faces the AI server finds in a picture, each as its box in the picture's pixels; none when it could not look. */
    suspend fun detectFaces(file: File): List<android.graphics.Rect> = runCatching {
        val answer = startStep("v3/faceDetect", mapOf("file" to file), emptyMap())
        val boxes = org.json.JSONArray(answer.data ?: "[]")
        (0 until boxes.length()).map { i ->
            val box = boxes.getJSONObject(i)
            android.graphics.Rect(box.getInt("x"), box.getInt("y"), box.getInt("x") + box.getInt("width"), box.getInt("y") + box.getInt("height"))
        }
    }.getOrDefault(emptyList())
}
