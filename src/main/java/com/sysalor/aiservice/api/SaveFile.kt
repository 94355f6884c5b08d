/*
 * Streams a response body into destFileName under destFileDir in 4096-byte chunks, creating the
 * folder first when it is missing, and returns the file. Cancellation stops the copy, and any
 * failure deletes the partial file and rethrows; both opened streams are closed in finally, with
 * close errors only printed.
 */
package com.sysalor.aiservice.api

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import okhttp3.ResponseBody
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

suspend fun CoroutineScope.saveFile(
    responseBody: ResponseBody,
    destFileDir: String,
    destFileName: String
): File {
    var inputStream: InputStream? = null
    val buf = ByteArray(4096)
    var length: Int
    var fileOutputStream: FileOutputStream? = null
    val file = File(File(destFileDir), destFileName)
    try {
        inputStream = responseBody.byteStream()
        val dir = File(destFileDir)
        //如果保存文件夹不存在,那么则创建该文件夹
        if (!dir.exists()) {
            dir.mkdirs()
        }
        fileOutputStream = FileOutputStream(file)
        // 协程取消后停止写入
        while (inputStream.read(buf).also { length = it } != -1 && this@saveFile.isActive) {
            fileOutputStream.write(buf, 0, length)
        }
        // Throws CancellationException if the loop ended because of cancellation, which sends
        // control to the delete in the catch.
        this@saveFile.ensureActive()
        fileOutputStream.flush()
    } catch (e: Throwable) {
        // A cut-off download is not left under the final name.
        file.delete()
        throw e
    } finally {
        try {
            inputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        try {
            fileOutputStream?.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
    return file
}
