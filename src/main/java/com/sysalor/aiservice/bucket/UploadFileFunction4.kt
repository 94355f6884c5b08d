/*
 * Uploads bytes to a storage bucket under a caller-chosen file extension and returns the resulting
 * URL, or an empty string once retries run out. The bytes are first saved to a temp file whose
 * name ends in suffix, then bucket details are fetched for both functionTag and suffix, and the
 * file goes through AwsBucketUploader when bucketType is "1". Each failure path, including a
 * thrown exception, waits one second and recurses with retry minus one.
 */
package com.sysalor.aiservice.bucket

import androidx.work.z_2
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bucket.aws.AwsBucketUploader
import util.CacheKeyHelper
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * suffix is used as written, dot included, both as the end of the temp file name and as the second
 * argument to getBucketInfo.
 */
internal suspend fun uploadFileFunction4(
    bytes: ByteArray?,
    retry: Int,
    suffix: String,
    functionTag: String,
    ssAnalysisMap: MutableMap<String, Any>,
    options: AiServiceOptions,
): String = withContext(Dispatchers.IO) {
    try {
        if (z_2.h && bytes != null) {
            // Example: retry = 2 allows attempts at 2 and 1, and the third call, made with 0,
            // returns the empty string without touching the disk or network.
            if (retry <= 0) {
                return@withContext ""
            }
            // For suffix ".mp4" this gives filesDir/temp/<millis>.mp4, with a fresh timestamp on
            // each attempt.
            val tempFilePath =
                "${z_2.k().filesDir.absolutePath}${File.separator}temp${File.separator}${System.currentTimeMillis()}$suffix"
            val saveBytesSuccess = CacheKeyHelper.saveBytes(tempFilePath, bytes)
            if (!saveBytesSuccess) {
                // 本地IO操作
                delay(1000)
                // A failed local save costs one attempt, just like a network or upload failure.
                return@withContext uploadFileFunction4(
                    bytes,
                    retry - 1,
                    suffix,
                    functionTag,
                    ssAnalysisMap,
                    options
                )
            }

            // Passing suffix lets the server answer with bucket details that depend on the file
            // type.
            val bucketInfo = AiServiceApi.getBucketInfo(functionTag, suffix)
            if (bucketInfo == null) {
                // 网络请求失败
                delay(1000)
                return@withContext uploadFileFunction4(
                    bytes,
                    retry - 1,
                    suffix,
                    functionTag,
                    ssAnalysisMap,
                    options,
                )
            }
            var url: String = ""
            // aws
            when (bucketInfo.bucketType) {
                "1" -> {
                    url = AwsBucketUploader.upload(
                        bucketInfo.accessKey,
                        bucketInfo.secretKey,
                        bucketInfo.bucketName,
                        bucketInfo.region,
                        bucketInfo.fileKey,
                        File(tempFilePath)
                    )
                }

                "2" -> {
                }
            }
            // A non-empty url is the only success signal, and an unrecognised bucketType leaves it
            // empty.
            if (url.isNotEmpty()) {
                return@withContext url
            }
            delay(1000)
            return@withContext uploadFileFunction4(
                bytes,
                retry - 1,
                suffix,
                functionTag,
                ssAnalysisMap,
                options
            )
        }
    } catch (e: Exception) {
        // Exceptions are not counted separately; they feed into the same countdown through the
        // retry check at the top.
        e.printStackTrace()
        delay(1000)
        return@withContext uploadFileFunction4(
            bytes,
            retry - 1,
            suffix,
            functionTag,
            ssAnalysisMap,
            options,
        )
    }
    ""
}
