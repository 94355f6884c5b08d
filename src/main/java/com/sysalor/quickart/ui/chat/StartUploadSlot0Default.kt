/*
 * Resolves a file path and uploads that file on the IO dispatcher, then records the result only if
 * the view model is still active with the same tool selected. A blank path or any upload exception
 * other than cancellation gives an empty result, which clears the last URL and sets FAILED.
 */
package com.sysalor.quickart.ui.chat

import com.applovin.impl.Z2_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ChatViewModel.startUploadSlot0Default(toolId: String?) {
    val filePath = withContext(Dispatchers.IO) { resolveFilePath() }
    val uploaded = if (filePath.isNullOrBlank()) {
        ""
    } else {
        try {
            withContext(Dispatchers.IO) { uploadAndDeleteFile(filePath) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates.
            throw e
        } catch (e: Exception) {
            ""
        }
    }
    // The result only applies while active and while the same tool is selected
    if (!isActive()) {
        return
    }
    if (currentTool.value?.id != toolId) {
        return
    }
    if (uploaded.isNotEmpty()) {
        this.lastUploadedUrl = uploaded
        setUploadStatus(ChatViewModel.SlotUploadStatus.SUCCESS)
    } else {
        this.lastUploadedUrl = ""
        setUploadStatus(ChatViewModel.SlotUploadStatus.FAILED)
        Z2_2.p(R.string.hp488, 0)
    }
}
