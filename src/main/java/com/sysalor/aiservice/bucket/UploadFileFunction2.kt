/*
 * Uploads an in-memory image to a storage bucket and returns its URL, or an empty string when
 * every attempt fails. Each attempt writes the bytes to a .webp file under filesDir/temp, fetches
 * bucket details for functionTag from AiServiceApi, and sends the file through AwsBucketUploader
 * when bucketType is "1". Every failure path waits one second and calls the function again with
 * retry lowered by one, so retry bounds the number of attempts.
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

internal suspend fun uploadFileFunction2(
    bytes: ByteArray?,
    retry: Int,
    functionTag: String,
    options: AiServiceOptions,
    ssAnalysisMap: MutableMap<String, Any>
): String = withContext(Dispatchers.IO) {
    try {
        // Unless z_2.h is true and bytes is non-null, nothing is attempted and the empty string at
        // the end is returned.
        if (z_2.h && bytes != null) {
            // Example: retry = 3 runs attempts at 3, 2 and 1, and the call made with 0 stops here,
            // so there are at most three uploads and three one-second waits.
            if (retry <= 0) {
                return@withContext ""
            }
            // The name is built from the current time on each attempt, so a retry after the wait
            // writes to a different file.
            val tempFilePath = "${z_2.k().filesDir.absolutePath}${File.separator}temp${File.separator}${System.currentTimeMillis()}.webp"
            val saveBytesSuccess = CacheKeyHelper.saveBytes(tempFilePath, bytes)
            if (!saveBytesSuccess) {
                // 本地IO操作
                delay(1000)
                return@withContext uploadFileFunction2(
                    bytes,
                    retry - 1,
                    functionTag,
                    options,
                    ssAnalysisMap
                )
                return@withContext ""
            }

            // Bucket details, including the access and secret keys, are requested again on every
            // attempt.
            val bucketInfo = AiServiceApi.getBucketInfo(functionTag)
            if (bucketInfo == null) {
                // 网络请求失败
                delay(1000)
                return@withContext uploadFileFunction2(
                    bytes,
                    retry - 1,
                    functionTag,
                    options,
                    ssAnalysisMap
                )
                return@withContext ""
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
                        File(tempFilePath),
                    )
                }

                "2" -> {
                }
            }
            // Any bucketType other than "1" also leaves url empty and falls through to a retry.
            if (url.isNotEmpty()) {
                return@withContext url
            }
            delay(1000)
            return@withContext uploadFileFunction2(
                bytes,
                retry - 1,
                functionTag,
                options,
                ssAnalysisMap
            )
        }
    } catch (e: Exception) {
        // An exception from any step above costs one attempt as well, and the retry <= 0 check at
        // the top of the next call ends the chain.
        e.printStackTrace()
        delay(1000)
        return@withContext uploadFileFunction2(
            bytes,
            retry - 1,
            functionTag,
            options,
            ssAnalysisMap
        )
    }
    ""
}
