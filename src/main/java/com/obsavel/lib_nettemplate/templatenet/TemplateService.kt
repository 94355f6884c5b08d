/*
 * Sends images or videos to a remote processing server as signed multipart forms, then polls for
 * the results. Each request builds a JSON payload in getDecryptAndSign from the priority, the
 * stored service uuid, a timestamp and any extra fields. That payload is RSA-encrypted into a
 * "decrypt" part, and an MD5 "sign" part and the package name are added beside it.
 * updateServiceUUID should run before the other requests, because the uuid it stores in
 * NetTemplatePref goes into every payload and signature. upload and changeFaceDetect post a file,
 * then poll a download endpoint with the returned id until the server reports success or a code
 * other than wait. upload keeps the change-face job id in fileId, and changeFaceCancel later sends
 * that id.
 */
package com.obsavel.lib_nettemplate.templatenet

import android.text.TextUtils
import com.google.gson.Gson
import com.obsavel.framework.common.constant.ConfigServer
import com.obsavel.framework.common.data.entity.ChangeFaceEntity
import com.obsavel.framework.common.data.entity.ChangeFaceScoreEntity
import com.obsavel.framework.common.mmkv.NetTemplatePref
import com.obsavel.framework.common.utils.BitMapUtils
import com.obsavel.framework.common.utils.DeviceUtil
import com.obsavel.framework.common.utils.FileManagerUtil
import com.obsavel.framework.common.utils.FileUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.common.utils.Tools
import com.obsavel.framework.core.base.BaseApplication
import kotlinx.coroutines.delay
import logging.Logger2 as LoggerInstance
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.SocketTimeoutException

object TemplateService {
    private const val TAG = "TemplateService"
    private const val BASE_URL_DEV = "http://203.0.113.1:8086/"
    private const val BASE_URL_RELEASE = "https://api.example/"

    private const val API_GET_UUID = "v1/getUuid"
    const val API_KOUTU_UPL0AD = "v1/upload"
    const val API_DONGMAN_UPL0AD = "v1/comic"

    const val API_CHANGE_FACE_UPL0AD = "v3/changeFaceVideo"
    const val API_CHANGE_FACE_DETECT = "v3/faceDetect"
    const val API_CHANGE_FACE_CANCEL = "v3/cancelVideo"
    const val API_CHANGE_FACE_DETECT_DOWNLOAD = "v3/downLoad/"

    private const val API_DOWNLOAD_IMAGE = "v1/downLoad/"
    /**
     * Upload progress stops growing at this value, but each increment is a whole step, so progress
     * can pass it. With step 15 it goes 15, 30, 45, 60, 75, then stays at 75.
     */
    private const val FACE_SCORE = 70

    private const val RELEASE_API_PUBLIC_SIGN =
        "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8lOG7IZvz23OkRhWL8k2ST657nhGN7nMfe3AiFvvZKzlV7TkgvNwy43C3To5WuS+TK71jLoed1zAm7zvt6PdIPQAVn3a+P55XYt92sUsUVARYm1liaste+btGQgaDWYWnDWE13H54uDd1hQ4QT8b+5hp5qHqVPdKNYdPmav9JYwIDAQAB"
    /**
     * Twenty minutes in milliseconds (1,200,000); a cached uuid younger than this is reused
     * without a network call.
     */
    private const val MAX_TIME_INTERVAL = 20 * 60 * 1000
    /**
     * Shared state across calls: upload overwrites it with each change-face job id,
     * changeFaceCancel reads it, and while it is empty there is nothing to cancel.
     */
    private var fileId = ""
    const val NORMAL_PRIORITY = "40"
    const val VIP_PRIORITY = "80"

    /**
     * Loads the public key from the constant, encrypts the UTF-8 bytes and Base64-encodes the
     * result. Any error returns an empty string instead of throwing, so callers still send a
     * request with an empty "decrypt" field.
     */
    private fun encryptData(data: String): String {
        var result: String
        try {
            val pubKey = RSAUtil.loadPublicKey(RELEASE_API_PUBLIC_SIGN)
            val encryptBytes = RSAUtil.encryptData(data.toByteArray(), pubKey)
            val base64EncodeString = Base64Util.encode(encryptBytes)
            // Removes the line breaks from the Base64 output so the value fits in a single form
            // field.
            result = base64EncodeString.replace("\n", "")
        } catch (e: Throwable) {
            e.printStackTrace();
            result = ""
        }
        return result
    }

    /**
     * Sends the last change-face job id inside the encrypted payload to the cancel endpoint. The
     * method returns nothing: success only gets a log line, and a failure or exception ends
     * quietly.
     */
    suspend fun changeFaceCancel(priority: String) {
        try {
            LoggerInstance.log(TAG, "取消换脸fileId:${fileId}")
            // Checked after the log line so the empty id still shows up in the logs.
            if (fileId.isEmpty()) return
            val params: ArrayList<MultipartBody.Part> = ArrayList()
            val pairData = getDecryptAndSign(priority, Pair("fileId", fileId))
            params.add(MultipartBody.Part.createFormData("decrypt", pairData.first))
            params.add(
                MultipartBody.Part.createFormData(
                    "pkgName", DeviceUtil.getPackageName(
                        BaseApplication.instance
                    )
                )
            )
            params.add(MultipartBody.Part.createFormData("sign", pairData.second))
            val service = RetrofitClient.getInstance().create(ApiService::class.java)
            val uploadBean = service.changeFaceCancel(getUrl(API_CHANGE_FACE_CANCEL), params)
            if (uploadBean.success) {
                LoggerInstance.log(TAG, "取消换脸:成功${uploadBean.content}")
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
    }

    /**
     * 需要检测相册选择的图片上传服务器,查找是否有人脸
     */
    suspend fun changeFaceDetect(priority: String, path: String): ChangeFaceScoreEntity? {
        // Returns the parsed face score, or null when the upload fails, polling ends with a
        // non-wait code, or anything throws.
        try {
            return TemplateService.let {
                val params: ArrayList<MultipartBody.Part> = ArrayList()
                val pairData = getDecryptAndSign(priority)
                params.add(MultipartBody.Part.createFormData("decrypt", pairData.first))
                var mPath: String?
                val body: RequestBody

                // Videos are sent unchanged with mPath left null, so the file-name part is derived
                // from null rather than from the path.
                if (Tools.isVideoType(path)) {
                    mPath = null
                    val mediaType =
                        MediaType.parse("video/*")
                    val file = File(path)
                    body = RequestBody.create(mediaType, file)
                } else {
                    // A new timestamped temp path is made for each call, so repeated detections
                    // never overwrite each other's converted files.
                    mPath = FileManagerUtil.INSTANCE.getAIChangeFacesTempPath() + "TEMP_" + System.currentTimeMillis() + ".jpg"
                    //limit original image size less than or equal 3MB
                    if (FileUtil.getFileSize(path) > 3 * 1024 * 1024) {
                        BitMapUtils.compressBitmap(path, 3 * 1024, mPath)
                    } else {
                        // BMP files are converted to JPEG, and an analytics event records whether
                        // the output file exists afterwards.
                        if (path.endsWith(".bmp")) {
                            BitMapUtils.zipBmpToJpg(path, mPath)
                            val format = if (FileUtil.fileIsExists(mPath)) "图片格式转换成功" else "图片格式转换失败"
                            StatisticsAgent.onFbEvent(format)
                        } else {
                            // Small non-BMP images are uploaded from the original path, and the
                            // generated temp path is left unused.
                            mPath = path
                        }
                    }
                    val mediaType =
                        MediaType.parse("image/*")
                    val file = File(mPath)
                    body = RequestBody.create(mediaType, file)
                }
                params.add(MultipartBody.Part.createFormData("imageFile", Tools.getFileNameNoEx(mPath), body))

                params.add(
                    MultipartBody.Part.createFormData(
                        "pkgName", DeviceUtil.getPackageName(
                            BaseApplication.instance
                        )
                    )
                )

                params.add(MultipartBody.Part.createFormData("sign", pairData.second))
                val service = RetrofitClient.getInstance().create(ApiService::class.java)
                val uploadBean = service.changeFaceCancel(getUrl(API_CHANGE_FACE_DETECT), params)
                if (uploadBean.success) {
                    LoggerInstance.log(TAG, "人脸检测:成功${uploadBean.content}")
                    // Waits one second before the first poll, then one second between each later
                    // poll.
                    delay(1000)
                    // poll until the detection result is ready
                    while (true) {
                        val downloadFileBean = RetrofitClient.getInstance()
                            .create(ApiService::class.java)
                            .getServiceResult(getUrl(API_CHANGE_FACE_DETECT_DOWNLOAD) + uploadBean.content)
                        LoggerInstance.log(
                            TAG,
                            "文件获取状态message:${downloadFileBean.message}, code:${downloadFileBean.code}, content:${downloadFileBean.content}"
                        )
                        // Success needs both the SUCCESS code and non-empty content; that content
                        // is passed to getFaceDetectResult, and the raw string it returns is
                        // parsed by Gson.
                        if (downloadFileBean.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(downloadFileBean.content)) {
                            val changeFaceScoreEntity = RetrofitClient.getInstance()
                                .createString(ApiService::class.java)
                                .getFaceDetectResult(downloadFileBean.content)
                            val gson = Gson()
                            return gson.fromJson(changeFaceScoreEntity, ChangeFaceScoreEntity::class.java)
                        }
                        // Any code other than WAIT ends detection with null, including SUCCESS
                        // with empty content; the loop has no attempt limit.
                        if (downloadFileBean.code != ErrorCode.WAIT) {
                            return null
                        }
                        delay(1000)
                    }
                    @Suppress("UNREACHABLE_CODE")
                    null
                } else {
                    return null
                }
            }
        } catch (e: Throwable) {
            // Timeouts are also reported as an analytics event for the album page; every
            // throwable, timeout or not, gives null.
            if(e is SocketTimeoutException){
                StatisticsAgent.onFbEvent("人脸识别超时_相册页面")
            }
            LoggerInstance.log(TAG, "人脸检测:失败${e.printStackTrace()}")
            e.printStackTrace()
            return null;
        }
    }


    /**
     * Returns true at once when the cached uuid is non-empty and was stored at most twenty minutes
     * ago. For example, a uuid stored five minutes ago gives 300,000 ms, which is within
     * 1,200,000, so no request is made.
     */
    suspend fun updateServiceUUID(): Boolean {
        val timeInterval = System.currentTimeMillis() - NetTemplatePref.getNetTemplateUUIDTime()
        val uuid = getServiceUUID()
        if (timeInterval <= MAX_TIME_INTERVAL && uuid.isNotEmpty()) return true
        return try {
            val previewBean =
                RetrofitClient.getInstance().create(ApiService::class.java)
                    .getServiceUUID(getUrl(API_GET_UUID))
            // The uuid and its timestamp are saved together, so the freshness check above measures
            // from this fetch.
            NetTemplatePref.setNetTemplateUUID(previewBean.content)
            NetTemplatePref.setNetTemplateUUIDTime(System.currentTimeMillis())
            LoggerInstance.log(TAG, "更新服务UUID:成功${previewBean.content}")
            true
        } catch (e: Throwable) {
            // Clearing the uuid and resetting its time to 0 makes the next call always fetch
            // again, because the elapsed time since 0 is far past the limit.
            NetTemplatePref.setNetTemplateUUID("")
            NetTemplatePref.setNetTemplateUUIDTime(0)
            LoggerInstance.log(TAG, "更新服务UUID:失败")
            e.printStackTrace();
            false
        }
    }

    /**
     * 上传文件,轮询获取结果
     */
    suspend fun upload(
        paths: ArrayList<String>,
        type: String,
        priority: String,
        listener: ProgressListener,
        step: Int,
        picId: Int,
        materialType: Int,
        data: ChangeFaceEntity?,
        mode: Int? = null,
    ): UploadResultBean {
        // Progress is reported at 0 before any work, so the listener sees a start even if the
        // first request fails.
        var progress = 0
        listener.OnProgress(progress)
        return try {
            val downloadUrlList = ArrayList<String>()
            // Paths are handled one after another. Any failed upload or poll returns an error at
            // once, and the URLs already collected are dropped.
            paths.forEach { url ->
                var mPath = url
                val params: ArrayList<MultipartBody.Part> = ArrayList()

                val pairData: Pair<String, String> =
                    when {
                        // The "cutout" type adds a fixed mattingType of "6" to the encrypted
                        // payload.
                        type == "cutout" -> {
                            //添加模式类型参数
                            getDecryptAndSign(priority, Pair("mattingType", "6"))
                        }
                        type == "changeFace" -> {
                            val activityId: String
                            val pId: String
                            val mId: String
                            // Mode 2 sends empty material and activity ids with a fixed platform
                            // id. Mode 3 uses a fixed platform id with the ids from the first
                            // platform entry. Other modes take all three ids from that entry, and
                            // a missing entry or null data gives empty strings.
                            if (mode == 2) {
                                mId = ""
                                activityId = ""
                                pId = "energyvideochangenface"
                            } else {
                                mId = data?.platformlist?.getOrNull(0)?.material_id ?: ""
                                if (mode == 3) {
                                    activityId = data?.platformlist?.getOrNull(0)?.activity_id ?: ""
                                    pId = "picup-changefacevideo"
                                } else {
                                    activityId = data?.platformlist?.getOrNull(0)?.activity_id ?: ""
                                    pId = data?.platformlist?.getOrNull(0)?.platform_id ?: ""
                                }
                            }
                            val paramArr = arrayOf(
                                Pair("picId", "$picId"),
                                Pair("materialId", mId),
                                Pair("activityId", activityId),
                                Pair("platFormId", pId),
                                Pair("materialType", "$materialType"),
                            )
                            getDecryptAndSign(priority, *paramArr)
                        }
                        type == "cartoon" -> {
                            getDecryptAndSign(priority)
                        }
                        else -> {
                            // Any other type is sent as cartoon_type together with "rotaion" set
                            // to "1"; the exact "cartoon" type sends no extra fields.
                            getDecryptAndSign(
                                priority, Pair("cartoon_type", type),
                                Pair("rotaion", "1")
                            )
                        }
                    }
                params.add(MultipartBody.Part.createFormData("decrypt", pairData.first))

                val body: RequestBody
                // Change-face files go up as raw octet-stream, whatever their media type, and skip
                // the size and BMP handling below.
                if (type == "changeFace") {
                    val mediaType =
                        MediaType.parse("application/octet-stream")
                    val file = File(mPath)
                    body = RequestBody.create(mediaType, file)
                } else {
                    if (Tools.isVideoType(mPath)) {
                        val mediaType = MediaType.parse("video/*")
                        val file = File(mPath)
                        body = RequestBody.create(mediaType, file)
                    } else {
                        val limitSize: Long = 3 * 1024 * 1024 //limit original image size less than or equal 3MB
                        // The flag gives cutout uploads their own temp folder, separate from the
                        // other image types.
                        val compressedFolder = FileManagerUtil.INSTANCE.getImageCompressTempPath(type == "cutout")
                        // Files over 3,145,728 bytes are compressed, with 3,145,728 / 1024 = 3072
                        // passed as the target.
                        if (FileUtil.getFileSize(mPath) > limitSize) {
                            val newPath = compressedFolder + "TEMP_" + System.currentTimeMillis() + ".jpg"
                            BitMapUtils.compressBitmap(mPath, (limitSize / 1024).toInt(), newPath)
                            // mPath now points at the compressed file, so that file is uploaded
                            // and its path becomes the part's file name.
                            mPath = newPath
                        } else {
                            if (mPath.endsWith(".bmp")) {
                                // The JPEG goes to a separate temp file, so the source bmp is kept.
                                val newPath = compressedFolder + "TEMP_" + System.currentTimeMillis() + ".jpg"
                                BitMapUtils.zipBmpToJpg(mPath, newPath)
                                mPath = newPath
                            }
                        }
                        val mediaType =
                            MediaType.parse("image/*")
                        val file = File(mPath)
                        body = RequestBody.create(mediaType, file)
                    }
                }
                // Change-face uploads use the "imageFile" part name and the other types use
                // "head_img"; the part's file name is the full mPath.
                val fileName = if (type == "changeFace") "imageFile" else "head_img"
                params.add(MultipartBody.Part.createFormData(fileName, mPath, body))
                // This step is added without the cap check, so each file adds at least one step.
                progress += step
                listener.OnProgress(progress)

                params.add(
                    MultipartBody.Part.createFormData(
                        "pkgName", DeviceUtil.getPackageName(
                            BaseApplication.instance
                        )
                    )
                )
                params.add(MultipartBody.Part.createFormData("sign", pairData.second))
                // "changeFace" and "cutout" have their own endpoints; every other type, "cartoon"
                // included, goes to the comic endpoint.
                val api: String = if (type == "changeFace") {
                    API_CHANGE_FACE_UPL0AD
                } else if (type == "cutout") {
                    API_KOUTU_UPL0AD
                } else API_DONGMAN_UPL0AD
                val service = RetrofitClient.getInstance().create(ApiService::class.java)
                val uploadBean = service.uploadToService(getUrl(api), params)
                if (uploadBean.success) {

                    if (progress < FACE_SCORE) progress += step
                    listener.OnProgress(progress)
                    LoggerInstance.log(TAG, "上传:成功${uploadBean.content}")
                    // With several change-face paths only the last job id is kept, so a cancel
                    // affects only that one.
                    if (type == "changeFace") fileId = uploadBean.content
                } else {
                    LoggerInstance.log(TAG, "上传:失败${uploadBean.content}")
                    val error = UploadResultBean(ErrorCode.SERVER_IN_ERROR, "error", null)
                    return error
                }
                // Waits 1.5 seconds before the first poll and between each later poll.
                delay(1500)
                while (true) {
                    val downloadFileBean = RetrofitClient.getInstance()
                        .create(ApiService::class.java).getServiceResult(
                            getUrl(API_DOWNLOAD_IMAGE) +
                                    uploadBean.content
                        )
                    LoggerInstance.log(
                        TAG,
                        "文件获取状态message:${downloadFileBean.message}, code:${downloadFileBean.code}, content:${downloadFileBean.content}"
                    )
                    // On success the progress step is added but not reported here; the listener
                    // only sees it at the next OnProgress call, which is the next path's report.
                    if (downloadFileBean.code == ErrorCode.SUCCESS && !TextUtils.isEmpty(downloadFileBean.content)) {
                        if (progress < FACE_SCORE) progress += step
                        downloadUrlList.add(downloadFileBean.content)
                        break
                    }
                    if (downloadFileBean.code == ErrorCode.WAIT) {
                        if (progress < FACE_SCORE) progress += step
                        listener.OnProgress(progress)
                        delay(1500)
                    } else {
                        val error = UploadResultBean(ErrorCode.SERVER_IN_ERROR, "error", null)
                        return error
                    }
                }
            }

            // The URLs are in the same order as paths, one for each input file.
            val result =
                UploadResultBean(ErrorCode.SUCCESS, "success", downloadUrlList)
            result
        } catch (e: Throwable) {
            LoggerInstance.log(TAG, "上传:失败${e.message}")
            e.printStackTrace()
            val error = UploadResultBean(ErrorCode.SERVER_IN_ERROR, "error", null)
            error
        }
    }

    /**
     * Returns the pair (encrypted payload, signature). Extra pairs are written after the shared
     * keys, so an extra pair with the same key overwrites priority, uId or appTime. For example,
     * passing "40" and ("fileId","abc") gives the JSON map {priority:40, uId:…, appTime:…,
     * fileId:abc}.
     */
    public fun getDecryptAndSign(
        priority: String, vararg applyData: Pair<String, String>
    ): Pair<String, String> {
        //生成参数和签名

        val uuidKey = "uId" // 服务uuid
        val timeKey = "appTime" // 当前时间
        val priorityKey = "priority" // 图片优先级 普通:40,VIP:80
        //公用参数
        val uuid = getServiceUUID()
        val appTime = System.currentTimeMillis().toString()
        val pkgName = DeviceUtil.getPackageName(BaseApplication.instance)

        val pair1 = Pair(priorityKey, priority)
        val pair2 = Pair(uuidKey, uuid)
        val pair3 = Pair(timeKey, appTime)
        // A HashMap keeps no set order, so the key order in the JSON can vary between calls.
        val map: MutableMap<String, String> = hashMapOf(pair1, pair2, pair3)

        applyData.iterator().forEach {
            map[it.first] = it.second
        }
        val data: String = Gson().toJson(map)
        LoggerInstance.log("参数json: $data")

        //对参数data使用RSA公钥加密
        var encryptDataResult = ""
        // encryptData already catches its own errors; either way a failure leaves an empty payload
        // and the request is still built.
        try {
            encryptDataResult = encryptData(data)
        } catch (e: Throwable) {

        }
        // The signature covers only the package name, uuid and time, joined with no separator; the
        // extra fields do not affect it.
        val sign = Md5Util.encoderByMd5(pkgName + uuid + appTime)
        val pairData = Pair(encryptDataResult, sign)
        return pairData
    }

    /**
     * Returns a builder already holding the public parameters as form parts, so callers can add
     * their own parts before building.
     */
    fun getPublicMultipartBodyBuilder() =
        MultipartBody.Builder().apply {
            getPublicParams().forEach { (k, v) ->
                val part = MultipartBody.Part.createFormData(k, v)
                addPart(part)
            }
        }

    /**
     * Builds a new map with a fresh timestamp on each call; these values are neither encrypted nor
     * signed.
     */
    private fun getPublicParams(): HashMap<String, String> {
        val timeKey = "appTime" // 当前时间
        val langKey = "lang" // 语言
        val packageKey = "pkgName" // 应用包名
        val appVersionKey = "appVersion" // 应用版本名称
        val versionKey = "version" // 应用版本号
        //公用参数
        val appTime = System.currentTimeMillis().toString()
        val lang = DeviceUtil.getLanguage()
        val packageName = DeviceUtil.getPackageName(BaseApplication.instance)
        val appVersion = DeviceUtil.getCurAppVerName(BaseApplication.instance)
        val version = DeviceUtil.getCurAppVerCode(BaseApplication.instance).toString()
        val params = HashMap<String, String>()
        params[timeKey] = appTime
        params[langKey] = lang
        params[packageKey] = packageName
        params[appVersionKey] = appVersion
        params[versionKey] = version
        return params
    }

    /**
     * May return empty if the uuid was never fetched or was cleared after a failed refresh.
     */
    private fun getServiceUUID(): String {
        return NetTemplatePref.getNetTemplateUUID()
    }

    /**
     * An explicit override wins; otherwise ConfigServer.isConnRelUrl picks the release host or the
     * dev host. The setter takes a non-null String, so it cannot bring customBaseUrl back to null.
     */
    var baseUrl: String
        get() = customBaseUrl ?: if (ConfigServer.isConnRelUrl) BASE_URL_RELEASE else BASE_URL_DEV
        set(value) {
            customBaseUrl = value
        }

    /** A base URL set for runs and tests (a local server); null keeps the hosts above. */
    private var customBaseUrl: String? = null

    /**
     * Joined without a separator, so the base URL must end with a slash. The download paths also
     * end with one, so callers append the job id directly.
     */
    fun getUrl(api: String): String {
        return "$baseUrl$api"
    }

}
