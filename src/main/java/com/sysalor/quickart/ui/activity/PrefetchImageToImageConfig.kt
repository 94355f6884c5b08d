/*
 * Prefetches a URL's file through AiServiceApi, skipping the download when filesDir/Download
 * already holds a file of the derived name; any error is ignored.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.aiservice.api.AiServiceApi
import util.CacheKeyHelper
import java.io.File

internal suspend fun MaterialThemeListActivity.prefetchImageToImageConfig(url: String) {
    try {
        val fileNameFromUrl = CacheKeyHelper.fileNameOf(url).takeIf { it.isNotBlank() }
            ?: url.substringAfterLast('/').substringBefore('?')
        val downloadDir = File(filesDir, "Download")
        downloadDir.mkdirs()
        val destFile = File(downloadDir, fileNameFromUrl)
        if (destFile.exists()) return
        AiServiceApi.download(url, fileNameFromUrl)
    } catch (e: Throwable) {
        // 预取失败时忽略
    }
}
