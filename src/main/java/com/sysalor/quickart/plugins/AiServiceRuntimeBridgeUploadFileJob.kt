/*
 * Uploads a file and reports its URL to the callback registered under the request key. Removing
 * the callback before invoking it makes it fire at most once; if the upload throws, the finally
 * block answers it with an empty string.
 */
package com.sysalor.quickart.plugins

import androidx.fragment.app.FragmentActivity

private suspend fun AiServiceRuntimeBridge.uploadFileJob(
    functionTag: String,
    filePath: String,
    options: Any?,
    requestKey: String,
    host: FragmentActivity
) {
    try {
        val requestOptions = toOptions(options)
        val uploadedUrl = runUpload(
            flag = functionTag,
            filePath = filePath,
            requestOptions = requestOptions
        )

        callbacks.remove(requestKey)?.let { method ->
            runCatching {
                // An empty result is delivered when the host is already gone.
                val hostAlive = runCatching {
                    // Any exception while reading host state counts as not alive.
                    !(host.isFinishing || host.isDestroyed)
                }.getOrDefault(false)
                val resultUrl = if (hostAlive) {
                    uploadedUrl
                } else {
                    ""
                }
                method.invoke(resultUrl)
            }
        }
    } finally {
        jobs.remove(requestKey)
        callbacks.remove(requestKey)?.let { method ->
            runCatching { method.invoke("") }
        }
    }
}
