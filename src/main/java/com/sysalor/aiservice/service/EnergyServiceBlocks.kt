/*
 * Sends image-enhancement requests to the engine repository's "v3/increase" endpoint for three
 * input forms (an in-memory Bitmap, a content Uri and a file path), plus a separate super-enhance
 * request for bitmaps. Each enhance path first checks the image size, and any side over 4096
 * pixels returns a local result with code 5410 without any network call. For Uri and path inputs,
 * only the image header is decoded to get dimensions, and the source itself is handed to a
 * multipart request object. A separate function cancels a running task by looking up its file id
 * under the function's alias name.
 */
package com.sysalor.aiservice.service

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.sysalor.aiservice.api.AiFunAction
import com.sysalor.aiservice.api.AiServiceApi
import com.sysalor.aiservice.bean.AiServiceConfig
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.multipart.energy.DeleteTaskRequest
import com.sysalor.aiservice.repository.multipart.energy.Enhance2MultipartImpl
import com.sysalor.aiservice.repository.multipart.energy.Enhance3MultipartImpl
import com.sysalor.aiservice.repository.multipart.energy.EnergyEnhanceRequest
import com.sysalor.aiservice.repository.multipart.energy.EnergySupperEnhanceRequest
import util.MaterialJsonParser

private suspend fun energyEnhanceBitmap(
    bitmap: Bitmap,
    aiServiceConfig: AiServiceConfig,
    aiServiceOptions: AiServiceOptions,
    ssAnalysisMap: Map<String, Any>,
    handlerType: String
): AiServiceResultBean {
    // Both sides may equal 4096 exactly; 4096x3000 is sent, while 4100x2000 falls to the 5410
    // result below.
    if (bitmap.width <= 4096 && bitmap.height <= 4096) {
        //异步获取结果
        return MaterialJsonParser.engineRepository().request(
            aiServiceConfig,
            ssAnalysisMap,
            aiServiceOptions,
            "v3/increase",
            EnergyEnhanceRequest(
                bitmap,
                handlerType,
                aiServiceConfig,
                ssAnalysisMap,
                aiServiceOptions
            )
        )
    } else {
        // Rejection is returned as a normal result bean rather than thrown, so callers must check
        // the code.
        return AiServiceResultBean(
            code = 5410,
            message = "width or height > 4096"
        )
    }
}

private suspend fun energyEnhanceUri(
    imageUri: Uri,
    aiServiceConfig: AiServiceConfig,
    aiServiceOptions: AiServiceOptions,
    ssAnalysisMap: Map<String, Any>,
    handlerType: String
): AiServiceResultBean {
    //check bitmap size
    val options = BitmapFactory.Options().apply {
        // Bounds-only decoding fills outWidth and outHeight without allocating pixel memory, so a
        // very large image can be measured cheaply.
        inJustDecodeBounds = true
    }
    // The stream is closed by use as soon as the header is read; the request below reopens the
    // source through the Uri itself.
    androidx.work.z_2.k().contentResolver.openInputStream(imageUri)?.use { stream ->
        BitmapFactory.decodeStream(
            stream,
            null,
            options
        )
    }
    // Same 4096 limit as the bitmap variant, applied to header dimensions instead of a decoded
    // bitmap.
    return if (options.outWidth <= 4096 && options.outHeight <= 4096){
        //异步获取结果
        val aIServiceNetworkDataSource = MaterialJsonParser.engineRepository()
        // The multipart object is filled through properties after construction, so all five must
        // be set before it is passed to request.
        val data = Enhance2MultipartImpl().apply {
            this.imageUri = imageUri
            this.handlerType = handlerType
            this.aiServiceConfig = aiServiceConfig
            this.ssAnalysisMap = ssAnalysisMap
            this.aiServiceOptions = aiServiceOptions
        }
        aIServiceNetworkDataSource.request(
            aiServiceConfig,
            ssAnalysisMap,
            aiServiceOptions,
            "v3/increase",
            data
        )
    } else {
        AiServiceResultBean(
            code = 5410,
            message = "width or height > 4096"
        )
    }
}

private suspend fun energyEnhancePath(
    path: String,
    aiServiceConfig: AiServiceConfig,
    aiServiceOptions: AiServiceOptions,
    ssAnalysisMap: Map<String, Any>,
    handlerType: String
): AiServiceResultBean {
    //check bitmap size
    val options = BitmapFactory.Options().apply {
        inJustDecodeBounds = true
    }
    // Bounds-only decode of the file; the pixels are never loaded here.
    BitmapFactory.decodeFile(
        path,
        options
    )
    return if (options.outWidth <= 4096 && options.outHeight <= 4096){
        //异步获取结果
        val aIServiceNetworkDataSource = MaterialJsonParser.engineRepository()
        // The path, not decoded data, is passed on, leaving file reading to the multipart object.
        val data = Enhance3MultipartImpl().apply {
            this.path = path
            this.handlerType = handlerType
            this.aiServiceConfig = aiServiceConfig
            this.ssAnalysisMap = ssAnalysisMap
            this.aiServiceOptions = aiServiceOptions
        }
        aIServiceNetworkDataSource.request(
            aiServiceConfig,
            ssAnalysisMap,
            aiServiceOptions,
            "v3/increase",
            data
        )
    } else {
        AiServiceResultBean(
            code = 5410,
            message = "width or height > 4096"
        )
    }
}

private suspend fun energySupperEnhanceBitmap(
    bitmap: Bitmap,
    aiServiceConfig: AiServiceConfig,
    aiServiceOptions: AiServiceOptions,
    ssAnalysisMap: Map<String, Any>,
    handlerType:String
): AiServiceResultBean {
    // Super-enhance uses the same size limit and endpoint as plain enhance; only the request
    // object differs.
    if (bitmap.width <= 4096 && bitmap.height <= 4096) {
        //异步获取结果
        return MaterialJsonParser.engineRepository().request(
            aiServiceConfig,
            ssAnalysisMap,
            aiServiceOptions,
            "v3/increase",
            EnergySupperEnhanceRequest(
                bitmap,
                handlerType,
                aiServiceConfig,
                ssAnalysisMap,
                aiServiceOptions
            )
        )
    } else {
        return AiServiceResultBean(
            code = 5410,
            message = "width or height > 4096"
        )
    }
}

private suspend fun cancelTaskRequest(
    aiFunction: AiFunAction,
    aiServiceConfig: AiServiceConfig
) {
    try {
        // file id of the running task, keyed by the function's alias name
        val fileId = AiServiceApi.fileIdMap[aiFunction.aliasName]
        if (!fileId.isNullOrEmpty()) {
            AiServiceApi.deleteTask(
                DeleteTaskRequest().apply {
                    this.fileId = fileId
                    this.aiServiceConfig = aiServiceConfig
                }
            )
        }
    } catch (e: Throwable) {
        // Any failure, including from the delete call, is printed and swallowed, so the caller
        // never sees an error.
        e.printStackTrace()
    }
}
