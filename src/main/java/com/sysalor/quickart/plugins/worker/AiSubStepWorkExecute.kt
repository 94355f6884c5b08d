package com.sysalor.quickart.plugins.worker

import android.graphics.BitmapFactory
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import androidx.work.z_2
import com.sysalor.points.api.MKEY_NEW_POINT_GUID
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.aiservice.api.getSingleServiceResultByKey
import com.sysalor.aiservice.bean.AIServiceBean
import com.sysalor.quickart.ui.studio.NativeStudioStore
import java.io.File
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

/**
 * The work itself: one AI step on the AI server, run in the foreground with its notification. The
 * step's image ("filePath", and a face-swap template under "templatePath") goes up with its fields
 * and the user's point id (the server takes the step's points) to the server's energy service
 * (v3/increase), whose handType and aiType name the step; the
 * result's key is then polled once a second until it is done or the config's wait is over. The
 * result is downloaded into the app's files and stored in the studio item of the step's
 * nativeStudioKey, and the launcher's state reads "success" (or "failure" with its error code).
 */
internal suspend fun AiSubStepWork.executeWork(): ListenableWorker.Result {
    val input = inputData.keyValueMap
    val aiType = input["aiType"]?.toString().orEmpty()
    val studioKey = input["nativeStudioKey"]?.toString().orEmpty()
    val sourcePage = input["source_page"]?.toString()
    val materialType = input["material_type"]?.toString()
    val startTime = System.currentTimeMillis()
    AiSubStepWork.reportAiFeature(AiSubStepWork.REPORT_STATUS_START, aiType, startTime, sourcePage, materialType)
    runCatching { setForeground(getForegroundInfo()) }

    val config = AiSubStepWork.buildServiceConfig(studioKey, id.toString())
    val files = linkedMapOf<String, File>()
    input["filePath"]?.toString()?.takeIf { it.isNotBlank() }?.let { files["file"] = File(it) }
    input["templatePath"]?.toString()?.takeIf { it.isNotBlank() }?.let { files["template"] = File(it) }
    val fields = input.filterKeys { it != "filePath" && it != "templatePath" }.mapValues { it.value.toString() } +
        ("primaryModel" to config.primaryModel.toString()) + ("pointId" to z_2.n(MKEY_NEW_POINT_GUID, ""))

    var errorCode = 5410
    val url = withTimeoutOrNull(config.maxWaitTime) {
        // an unreachable server counts as the network error the AI client reports (10001)
        val started = runCatching { AiServiceApi.startStep("v3/increase", files, fields) }.getOrElse { AIServiceBean(code = 10001) }
        val key = started.data
        if (started.code != 0 || key.isNullOrEmpty()) {
            errorCode = if (started.code != 0) started.code else 5410
            return@withTimeoutOrNull null
        }
        var url: String? = null
        while (url == null) {
            val result = coroutineScope { getSingleServiceResultByKey(key) }
            if (result.code != 0) {
                errorCode = result.code
                return@withTimeoutOrNull null
            }
            if (result.process >= 100 && result.url.isNotEmpty()) {
                url = result.url
            } else {
                WorkerLauncher.statusMap = linkedMapOf("state" to "running", "aiType" to aiType, "nativeStudioKey" to studioKey, "process" to result.process)
                delay(1000)
            }
        }
        url
    }
    val file = url?.let { AiServiceApi.download(it, "studio_${System.currentTimeMillis()}.${Uri.parse(it).lastPathSegment?.substringAfterLast('.', "png") ?: "png"}") }
    val item = NativeStudioStore.byKey(studioKey)
    if (file == null) {
        if (item != null) NativeStudioStore.update(item.id) { it.copy(resultStatus = NativeStudioStore.FAILED, isNew = true) }
        WorkerLauncher.statusMap = linkedMapOf("state" to "failure", "errorCode" to errorCode, "aiType" to aiType, "nativeStudioKey" to studioKey)
        AiSubStepWork.reportAiFeature(-1, aiType, startTime, sourcePage, materialType, errorCode)
        return ListenableWorker.Result.failure(workDataOf("aiType" to aiType, "errorCode" to errorCode))
    }
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    BitmapFactory.decodeFile(file.path, bounds)
    if (item != null) {
        NativeStudioStore.update(item.id) {
            it.copy(path = file.path, downloadUrl = url, resultStatus = NativeStudioStore.DONE, isNew = true,
                ratio = if (bounds.outWidth > 0 && bounds.outHeight > 0) bounds.outWidth.toDouble() / bounds.outHeight else it.ratio)
        }
    }
    WorkerLauncher.statusMap = linkedMapOf("state" to "success", "errorCode" to 0, "aiType" to aiType, "nativeStudioKey" to studioKey,
        "path" to file.path, "url" to url)
    AiSubStepWork.reportAiFeature(AiSubStepWork.REPORT_STATUS_SUC, aiType, startTime, sourcePage, materialType)
    return ListenableWorker.Result.success(workDataOf("aiType" to aiType, "path" to file.path, "url" to url))
}
