/*
 * Uploads a file that already exists at filePath to a storage bucket and returns its URL, or an
 * empty string when attempts run out. Unlike byte-based uploads, no temp copy is made, and the
 * extension is taken from the path when _suffix is empty. Bucket details come from AiServiceApi
 * for functionTag and that suffix, and AwsBucketUploader sends the file when bucketType is "1".
 * Failures wait one second and recurse with retry lowered by one.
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

internal suspend fun uploadFileFunction6(
    _suffix: String,
    filePath: String,
    retry: Int,
    functionTag: String,
    ssAnalysisMap: MutableMap<String, Any>,
    options: AiServiceOptions,
    duration: Long,
): String = withContext(Dispatchers.IO) {
    try {
        // The derived suffix is local, and retries pass the original _suffix, so each call derives
        // it again from filePath.
        var suffix = _suffix
        if (suffix.isEmpty()) {
            val names = CacheKeyHelper.splitName(filePath)
            // The second part returned by splitName is taken as the extension, and a leading dot
            // is added, e.g. ".mp3".
            suffix = ".${names[1]}"
        }
        // Both branches above leave suffix non-empty, so in practice only z_2.h decides whether an
        // upload is tried.
        if (z_2.h && suffix.isNotEmpty()) {
            if (retry <= 0) {
                return@withContext ""
            }
            // A null here costs one attempt.
            val bucketInfo = AiServiceApi.getBucketInfo(functionTag, suffix)
            if (bucketInfo == null) {
                // 网络请求失败
                delay(1000)
                val retried = uploadFileFunction6(
                    _suffix,
                    filePath,
                    retry - 1,
                    functionTag,
                    ssAnalysisMap,
                    options,
                    duration,
                )
                return@withContext retried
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
                        File(filePath)
                    )
                }

                "2" -> {
                }
            }
            // An empty url, including when bucketType is not "1", leads to another attempt.
            if (url.isNotEmpty()) {
                return@withContext url
            }
            delay(1000)
            return@withContext uploadFileFunction6(
                _suffix,
                filePath,
                retry - 1,
                functionTag,
                ssAnalysisMap,
                options,
                duration
            )
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // An exception can come before the retry check above, for example from splitName, so
        // without this check every retry would reach the catch again with an ever lower retry and
        // never stop.
        if (retry <= 0) {
            return@withContext ""
        }
        delay(1000)
        return@withContext uploadFileFunction6(
            _suffix,
            filePath,
            retry - 1,
            functionTag,
            ssAnalysisMap,
            options,
            duration,
        )
    }
    ""
}
