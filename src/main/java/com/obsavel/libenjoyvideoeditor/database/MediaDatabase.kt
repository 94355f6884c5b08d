/*
 * Holds one editing project: a MediaCollection of clips plus text, filter, sound, voice, sticker,
 * mosaic and 3D-effect lists, with project-wide flags, and the whole object is Serializable so it
 * can be copied or kept as a draft. Clips enter through the add methods. These check the file type
 * and count limits, fill a MediaClip from an AdConfig probe or from image info, give it an id from
 * getSerialUUID, append it and renumber with updateIndex. Image clips from initMediaClip also get
 * a downscaled cache file. A background thread running the companion's updateCacheImageInfoForPath
 * writes that file while holding a lock on syncCacheFlag. Pending paths sit in cacheImageHashMap,
 * and clips waiting on the same file sit in samePathImageArr. Duration, export-size and free-span
 * queries read the same lists, and initVideoExportEnCode writes the shared AppConfig encoder flags
 * before an export.
 */
package com.obsavel.libenjoyvideoeditor.database

import A2.AdConfig

import E1.ChatAdapter

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import c2.AppConfig

import com.facebook.appevents.internal.d_2
import com.google.gson.Gson
import com.obsavel.libenjoyvideoeditor.aeengine.AEThemeConfig
import com.obsavel.libenjoyvideoeditor.database.entity.FxEffectEntity
import com.obsavel.libenjoyvideoeditor.database.entity.FxFilterEntity
import com.obsavel.libenjoyvideoeditor.database.entity.FxProtectWaterMarkEntity
import com.obsavel.libenjoyvideoeditor.database.entity.FxStickerEntity
import com.obsavel.libenjoyvideoeditor.database.entity.FxThemeU3DEntity
import com.obsavel.libenjoyvideoeditor.database.entity.FxU3DEntity
import com.obsavel.libenjoyvideoeditor.database.entity.FxU3DSoundEntity
import com.obsavel.libenjoyvideoeditor.database.entity.MosaicParameter
import com.obsavel.libenjoyvideoeditor.database.entity.SoundEntity
import com.obsavel.libenjoyvideoeditor.database.entity.TextEntity
import logging.LogCategory

import hl.productor.aveditor.AimaClip
import hl.productor.aveditor.AimaVideoTrack
import hl.productor.aveditor.ffmpeg.ScopedStorageURI
import hl.productor.aveditor.ffmpeg.VideoEncSetting
import fx.MediaType

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import kotlin.math.max
import kotlin.math.min
import kotlin.text.t_2

import I2.BitmapDecoder

import L2.DeviceInfo

import M2.DigestHelper

import logging.Logger2 as AppLogger

import C2.AppContextProvider

import O2.OutSize

import Z2.SizeCalculator

import s2.MaterialJsonParser

import v2.MediaController
import v2.AiTranslateBridge

import y1.AppServices

class MediaDatabase : Serializable {
    /**
     * Id counter for clips. getSerialUUID hands out the current value and then increments, so the
     * first added clip gets 100000 and the next 100001. As a plain field it is carried through
     * deepCopy and deepClone, so a copy continues numbering from where this object stopped.
     */
    private var serialUUID = 100000
    internal var version = 0
    internal var musicTotalDuration = 0

    @JvmField
    var isDraft = false

    @JvmField
    var isSWEncodeMode: Boolean = false

    @JvmField
    var isSWDecodeMode: Boolean = false

    @JvmField
    var isDraftNewOpgl = true

    @JvmField
    var fxProtectWaterMarkEntity: FxProtectWaterMarkEntity? = null

    @JvmField
    var themeTitle: String? = null

    @JvmField
    var themeTail: String? = null

    internal var isChangeVideoScale = false

    var isAddMoveEffect = false

    @JvmField
    var autoNobgcolorModeCut = false

    @JvmField
    var durationBatchType = 0

    @JvmField
    var translationType = 0

    /**
     * Returns the totalDuration property: mediaTotalTime in milliseconds when that is set,
     * otherwise the computed clip total.
     */
    fun getFilmolaEditor():Int{
        return  totalDuration
    }
    /**
     * 清空音乐
     */
    fun deleteAllMusic() {
        // Clears the sound list in place, so any caller already holding the list from getSoundList
        // also sees it empty.
        getSoundList().clear()
    }

    /**
     * Always returns null.
     */
    fun getThemeStickerList(): ArrayList<FxStickerEntity>? {
        return null
    }

    private val TAG: String = "MediaDatabase"

    @JvmField
    var isEditorClip = false

    @JvmField
    var videoMode = -1

    @JvmField
    var videoModeSelect = -1

    @JvmField
    var isDraftMultEditor = true

    @JvmField
    var isVideosMute = false

    @JvmField
    var isUpDurtion = false

    var videoVolume = 100

    var isMusicFade = true

    internal var aeThemeConfig: AEThemeConfig? = null

    var effectList: ArrayList<FxEffectEntity> ?=null

    @JvmField
    var isSavedMark = false

    @JvmField
    var fxThemeU3DEntity: FxThemeU3DEntity? = null

    @JvmField
    var load_type: String = ""

    @JvmField
    var isOpenPIP: Boolean = false

    @JvmField
    var isCameraAudio: Boolean = false

    /**
     * Result codes: 2 when the path is null or the probe still reports a negative width after
     * refilling, 1 when the longer side exceeds 4096, 7 when the size-match flag is off and the
     * shorter side exceeds 1088, and 0 otherwise. For example, 3840x2160 with is_size_match false
     * passes the 4096 check but gets 7 because 2160 > 1088; with is_size_match true it returns 0.
     */
    private fun checkVideoTypeWH(
        file_path: String?, media_info: AdConfig, is_size_match: Boolean
    ): Int {
        if (file_path == null) {
            return 2
        }
        // The media info is refilled through AppServices only when the probe reported no duration;
        // otherwise its width and height are used as they are.
        if (media_info.duration <= 0) {
            AppServices.fillVideoMediaInfo(file_path, media_info)
            if (media_info.width < 0) {
                return 2
            }
        }
        var video_w_real = media_info.width
        var video_h_real = media_info.height
        val pixel = video_w_real * video_h_real
        if (pixel <= 2088960) {
            video_w_real = media_info.width
            video_h_real = media_info.height
        }

        val max_file_wh = 4096
        if (max(video_w_real, video_h_real) > max_file_wh) {
            return 1
        }

        if (!is_size_match) {
            // 视频宽高的较小值大于1088时，报错
            if ((min(video_w_real, video_h_real) > 1088)) {
                return 7
            }
        }
        return 0
    }


    /**
     * Passes the media size value and the width-to-height ratio as a double to SizeCalculator, for
     * example 1920 and 1080 give about 1.778, and returns the OutSize it computes.
     */
    private fun getBestOutSize(mediaSize: Int, rotateVideoW: Int, rotateVideoH: Int): OutSize {
        val outSize = SizeCalculator(
            mediaSize, rotateVideoW * 1.0 / rotateVideoH,
            false
        )
            .outSize

        return outSize
    }

    /**
     * Builds a clip without adding it to the project. For video, video_w and video_h hold the
     * displayed size, while the _real fields keep the stored frame size. For images, the duration
     * defaults to 15000 ms in slideshow mode and 2000 ms otherwise, and updateCacheImageInfo
     * starts the cache image. A media type other than "video" or "image" leaves only path and
     * fileSize set.
     */
    private fun initMediaClip(
        file_path: String, file_media_type: String, media_info: AdConfig?, is_slide_show: Boolean
    ): MediaClip {
        val one_mediaclip = MediaClip()
        one_mediaclip.path = file_path
        one_mediaclip.fileSize =
            MaterialJsonParser.getFileSize(file_path)
        if ("video" == file_media_type) {
            one_mediaclip.mediaType = 0
            one_mediaclip.mediaClipType = MediaType.Video
            if (media_info != null) {
                // A rotation of 0 or 180 keeps the orientation, and any other value swaps the
                // sides: 1920x1080 at 90 degrees becomes video_w 1080, video_h 1920.
                if (media_info.rotation % 180 == 0) {
                    one_mediaclip.video_w = media_info.width
                    one_mediaclip.video_h = media_info.height
                } else {
                    one_mediaclip.video_h = media_info.width
                    one_mediaclip.video_w = media_info.height
                }
                one_mediaclip.video_w_real = media_info.width
                one_mediaclip.video_h_real = media_info.height
                one_mediaclip.video_rotate = media_info.rotation
                one_mediaclip.duration = media_info.duration.toLong()
            }
        } else if ("image" == file_media_type) {
            one_mediaclip.mediaType = 1
            one_mediaclip.mediaClipType = MediaType.Image
            if (is_slide_show) {
                // 幻灯片模式下图片默认15s
                one_mediaclip.duration = 15000L
            } else {
                // 普通模式下图片默认2s
                one_mediaclip.duration = 2000L
            }
            val image_wh = AppServices.getImageInfo(one_mediaclip.path)
            // The !! makes a null result from getImageInfo throw a NullPointerException here.
            // Index 0 is width, 1 is height and 2 is rotation.
            one_mediaclip.video_w_real = image_wh!![0]
            one_mediaclip.video_h_real = image_wh[1]
            one_mediaclip.video_rotate = image_wh[2]
            one_mediaclip.startTime = 0L
            one_mediaclip.endTime = 0L
            // This must run after the real size and rotation are set, because the background cache
            // thread reads video_w_real, video_h_real and video_rotate through saveImageToFile.
            updateCacheImageInfo(one_mediaclip)
        }
        return one_mediaclip
    }

    /**
     * Runs on the cache thread. It decodes the source with the sample factor from
     * getCacheImageDownSampleSize, scales to the exact target size, and compresses into
     * clip.cacheImagePath. It returns [1, width, height] on success and leaves [0, 1, 1] when
     * decoding, writing or anything else fails.
     */
    private fun saveImageToFile(clip: MediaClip): IntArray {
        val ret_compres_image_bitmap: IntArray = intArrayOf(0, 1, 1)
        try {
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = false
            val size = getCacheImageDownSampleSize(clip.video_w_real, clip.video_h_real)
            options.inSampleSize = size[0]

            val bitmap = BitmapDecoder.decodeFile(clip.path, options)
            val real_bitmap = if (bitmap != null) {
                // Only the width is compared. When the decoded width already equals the target
                // width, the decoded bitmap is written as is and no scaled copy is made.
                if (bitmap.width == size[1]) {
                    bitmap
                } else {
                    val temp_bitmap =
                        Bitmap.createScaledBitmap(bitmap, size[1], size[2], true)
                    // The decoded bitmap is freed once the scaled copy exists, because only the
                    // copy is written.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                    temp_bitmap
                }
            } else {
                return ret_compres_image_bitmap
            }
            val format: Bitmap.CompressFormat
            // Sources with a png extension are written as PNG, and everything else as JPEG at
            // quality 85.
            if (t_2.i(MaterialJsonParser.getFileExtension(clip.path), "png")) {
                format = Bitmap.CompressFormat.PNG
            } else {
                format = Bitmap.CompressFormat.JPEG
            }
            val imagePath2 = clip.cacheImagePath
            val rotation = clip.video_rotate
            var bret = false
            if (imagePath2 != null) {
                try {
                    val os = d_2.Q(imagePath2)
                    bret = real_bitmap.compress(format, 85, os)
                    if (os != null) {
                        try {
                            os.close()
                        } catch (e2: Exception) {
                            e2.printStackTrace()
                        }
                    }
                } catch (e2: Exception) {
                    bret = false
                    e2.printStackTrace()
                }
            }
            // The rotation is written next to the cache file, and sizes are returned, only after a
            // successful compress. A failed write keeps the [0, 1, 1] result, which makes the
            // caller clear the clip's cache path.
            if (bret) {
                MaterialJsonParser.writeRotation(rotation, imagePath2)
                ret_compres_image_bitmap[0] = 1
                ret_compres_image_bitmap[1] = size[1]
                ret_compres_image_bitmap[2] = size[2]
            }
            if (!real_bitmap.isRecycled) {
                real_bitmap.recycle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return ret_compres_image_bitmap
        }
        return ret_compres_image_bitmap
    }

    /**
     * Cache path layout: rootDir/folderName/.imagecache/ followed by "<16 hex
     * chars>.<bestSize>.<extension>". The hex part is taken from the MD5 of the source path. If
     * that file already exists, its size and rotation are read at once. Otherwise the clip is
     * registered and one background thread per cache path generates the file.
     */
    private fun updateCacheImageInfo(clip: MediaClip) {
        val originImagePath = clip.path
        val extfilesDirRoot = AppContextProvider.rootDir

        val imagecachepath = extfilesDirRoot + File.separator + AppContextProvider.folderName + File.separator + ".imagecache" + File.separator

        MaterialJsonParser.createDirectory(imagecachepath)

        val bestSize: Int = AppConfig.computeSideLength(true, AiTranslateBridge.targetWidth, AiTranslateBridge.targetHeight)

        val memory_cache_key = StringBuilder()

        // key = MD5(图片路径)的十六进制串
        val pathBytes = originImagePath.toByteArray(Charsets.UTF_8)
        var digest: ByteArray? = null
        if (pathBytes.isNotEmpty()) {
            try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(pathBytes)
                digest = md5.digest()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                AppLogger.logError(DigestHelper.logCategory as LogCategory, "e:" + e.message)
                digest = null
            }
        }
        var md5Hex: String? = null
        if (digest != null && digest.isNotEmpty()) {
            // Each digest byte becomes two characters from DigestHelper.HEX_DIGITS, high nibble
            // first, so a 16-byte MD5 yields 32 characters.
            val hexChars = CharArray(digest.size shl 1)
            var charIndex = 0
            for (b in digest) {
                hexChars[charIndex++] = DigestHelper.HEX_DIGITS[(b.toInt() ushr 4) and 0xf]
                hexChars[charIndex++] = DigestHelper.HEX_DIGITS[b.toInt() and 0xf]
            }
            md5Hex = String(hexChars)
        }
        // Keeps characters 8 through 23, the middle 16 of the 32 hex characters.
        val valKey: String? = md5Hex?.substring(8, 24)

        memory_cache_key.append(valKey)
        memory_cache_key.append(".")
        // The computed side length is part of the key, so a different target resolution maps to a
        // different cache file rather than reusing one sized for another output.
        memory_cache_key.append(bestSize)
        memory_cache_key.append(".")
        memory_cache_key.append(MaterialJsonParser.getFileExtension(originImagePath))

        clip.cacheImagePath = imagecachepath + memory_cache_key.toString()

        // if the image not found in the cache, create and store it.
        if (!MaterialJsonParser.fileExists(clip.cacheImagePath)) {
            val imagePath2 = clip.cacheImagePath
            // The check and insert happen under the same lock the worker takes, so only the first
            // clip for a cache path starts a thread. Later clips for that path, registered while
            // it is pending, go to samePathImageArr and are updated by that worker.
            synchronized(syncCacheFlag) {
                if (!cacheImageHashMap.containsKey(imagePath2)) {
                    cacheImageHashMap.put(imagePath2!!, clip)
                    val mThread = Thread { updateCacheImageInfoForPath(this, imagePath2) }
                    mThread.start()
                } else {
                    // 同一缓存图片正在生成，记录下来等生成后一起更新
                    if (samePathImageArr == null) {
                        samePathImageArr = ArrayList<MediaClip>()
                    }
                    samePathImageArr!!.add(clip)
                }
            }
        } else {
            // For an existing cache file, the rotation stored with the cached image replaces the
            // rotation read from the source, and the cached dimensions fill the _cache_image
            // fields.
            val image_wh = AppServices.getImageInfo(clip.cacheImagePath)
            clip.video_rotate = image_wh!![2]
            clip.video_w_real_cache_image = image_wh[0]
            clip.video_h_real_cache_image = image_wh[1]
            AppLogger.logDebug(
                AiTranslateBridge.logCategory as LogCategory,
                TAG,
                ("CacheImage afterWidth-2:" + clip.video_w_real_cache_image + " afterHeight-2:"
                        + clip.video_h_real_cache_image)
            )
        }
    }

    /**
     * Returns [sampleSize, outWidth, outHeight] for the cache image. It works with the long side
     * against the long target side, then swaps back for portrait input. For example, if both
     * computed sides come out as 1920 and 1080, a 4000x3000 image gives sample factors 2 and 2,
     * and 3000/2 = 1500 is at least 1080, so the result is [2, 1440, 1080]. A 3000x4000 image
     * gives [2, 1080, 1440].
     */
    private fun getCacheImageDownSampleSize(width: Int, height: Int): IntArray {
        val rotateVideoW = max(width, height)
        val rotateVideoH = min(width, height)

        val saved_ratio_w = AiTranslateBridge.targetWidth
        val saved_ratio_h = AiTranslateBridge.targetHeight

        val targetWidth = max(saved_ratio_w, saved_ratio_h)
        val targetHeight = min(saved_ratio_w, saved_ratio_h)

        val ret_compres_image_bitmap = intArrayOf(1, 1, 1)

        val optimal_size_w =
            AppConfig.computeSideLength(true, AiTranslateBridge.targetWidth, AiTranslateBridge.targetHeight)
        val optimal_size_h =
            AppConfig.computeSideLength(false, AiTranslateBridge.targetWidth, AiTranslateBridge.targetHeight)
        val optimal_size_max = max(optimal_size_w, optimal_size_h)
        val optimal_size_min = min(optimal_size_w, optimal_size_h)

        val drawOptimalSizeW = min(optimal_size_max, targetWidth)
        val drawOptimalSizeH = min(optimal_size_min, targetHeight)


        var sampleSize_w = 1
        if (drawOptimalSizeW > 0) {
            // The integer cast floors the ratio, and a source smaller than the box gives 0, which
            // is raised to 1. So 800x600 against 1920x1080 keeps factor 1.
            sampleSize_w = (rotateVideoW * 1.0f / drawOptimalSizeW).toInt()
            if (sampleSize_w == 0) {
                sampleSize_w = 1
            }
        }

        var sampleSize_h = 1
        if (drawOptimalSizeH > 0) {
            sampleSize_h = (rotateVideoH * 1.0f / drawOptimalSizeH).toInt()
            if (sampleSize_h == 0) {
                sampleSize_h = 1
            }
        }
        val sampleSize = max(sampleSize_w, sampleSize_h)
        ret_compres_image_bitmap[0] = sampleSize


        // The first branch scales the short side exactly to the target, and the second scales the
        // long side. The last two conditions are complements, so one of the three branches always
        // sets the size. The third keeps the sampled size: 800x600 with factor 1 stays 800x600.
        if (drawOptimalSizeH <= rotateVideoH / sampleSize) {
            ret_compres_image_bitmap[1] = drawOptimalSizeH * rotateVideoW / rotateVideoH
            ret_compres_image_bitmap[2] = drawOptimalSizeH
        } else if (drawOptimalSizeW <= rotateVideoW / sampleSize) {
            ret_compres_image_bitmap[1] = drawOptimalSizeW
            ret_compres_image_bitmap[2] = (drawOptimalSizeW * rotateVideoH / rotateVideoW)
        } else if (drawOptimalSizeW > rotateVideoW / sampleSize) {
            ret_compres_image_bitmap[1] = (rotateVideoW / sampleSize)
            ret_compres_image_bitmap[2] = ((ret_compres_image_bitmap[1] * rotateVideoH / rotateVideoW))
        }
        // 竖图时交换宽高，恢复原图方向
        if (width < height) {
            val tempWidth = ret_compres_image_bitmap[1]
            ret_compres_image_bitmap[1] = ret_compres_image_bitmap[2]
            ret_compres_image_bitmap[2] = tempWidth
        }

        return ret_compres_image_bitmap
    }

    /*
        添加/导入媒体文件
     */
    public fun addClip(path: String,is_append_collage_clip:Boolean): Int {
        if (!ChatAdapter.isVideo(path) && !ChatAdapter.isImage(path)) {
            return 3
        }
        // The probe is opened for images as well as videos, and is released on each of the returns
        // that follow.
        val media_info =   AdConfig(ScopedStorageURI.d(path, false))

        if (ChatAdapter.isVideo(path)) {
            // The video limit counts by mediaClipType through getClipsSize, while the image limit
            // counts every clip in the list.
            if (getClipsSize("video") >= 60) {
                media_info.release()
                return 5
            }


            val resCheckSingleMedia = checkVideoTypeWH(path, media_info, is_append_collage_clip)

            if (resCheckSingleMedia != 0) {
                media_info.release()
                return resCheckSingleMedia
            }
        } else if (mMediaCollection.clipArray.size >= 500) {
            media_info.release()
            return 4
        }
        val mcImport: MediaClip? = if (ChatAdapter.isVideo(path)) {
                initMediaClip(path, "video", media_info, false)
            } else {
                initMediaClip(path, "image", media_info, false)
            }
        if (mcImport == null) {
            return 2
        }
        mcImport.serialUUID = getSerialUUID()
        mcImport.id = mcImport.serialUUID
        mMediaCollection.clipArray.add(mcImport)

        // 更新主线mediaclip的index
        updateIndex()
        media_info.release()
        return 0
    }

    /*
        添加/导入媒体文件
     */
    fun addClipEntity(path: String): MediaClip? {
        if (mMediaCollection.clipArray.size >= 60) {
            return null
        }
        val one_mediaclip = MediaClip()
        one_mediaclip.path = path
        one_mediaclip.fileSize = MaterialJsonParser.getFileSize(path)
        if (!ChatAdapter.isVideo(path) && !ChatAdapter.isImage(path)) {
            return null
        }
        if (ChatAdapter.isVideo(path)) {
            one_mediaclip.mediaType = 0
            one_mediaclip.mediaClipType = MediaType.Video
            val media_info = AdConfig(ScopedStorageURI.d(one_mediaclip.path, false))
            if (media_info.width * media_info.height > 12746752) {
                media_info.release()
                return null
            }
            if (media_info.rotation % 180 == 0) {
                one_mediaclip.video_w = media_info.width
                one_mediaclip.video_h = media_info.height
            } else {
                one_mediaclip.video_h = media_info.width
                one_mediaclip.video_w = media_info.height
            }
            one_mediaclip.video_w_real = media_info.width
            one_mediaclip.video_h_real = media_info.height
            one_mediaclip.video_rotate = media_info.rotation
            one_mediaclip.duration = media_info.duration.toLong()
            media_info.release()
        } else {
            one_mediaclip.mediaType = 1
            one_mediaclip.mediaClipType = MediaType.Image
            one_mediaclip.duration = 2000L
            val image_wh = AppServices.getImageInfo(one_mediaclip.path)
            one_mediaclip.video_w_real = image_wh!![0]
            one_mediaclip.video_h_real = image_wh[1]
            one_mediaclip.video_rotate = image_wh[2]
            one_mediaclip.startTime = 0L
            one_mediaclip.endTime = 0L
        }
        one_mediaclip.serialUUID = getSerialUUID()
        one_mediaclip.id = one_mediaclip.serialUUID

        mMediaCollection.clipArray.add(one_mediaclip)

        // 更新主线mediaclip的index
        updateIndex()
        return one_mediaclip
    }

    /*
        创建媒体片段，失败时在errCode中返回错误码
     */
    fun createMediaClip(path: String): MediaClip {
        val one_mediaclip = MediaClip()
        one_mediaclip.path = path
        one_mediaclip.fileSize = MaterialJsonParser.getFileSize(path)
        if (!ChatAdapter.isVideo(path) && !ChatAdapter.isImage(path)) {
            one_mediaclip.errCode = 2
            return one_mediaclip
        }
        if (ChatAdapter.isVideo(path)) {
            one_mediaclip.mediaType = 0
            one_mediaclip.mediaClipType = MediaType.Video
            val media_info = AdConfig(ScopedStorageURI.d(one_mediaclip.path, false))
            if (media_info.width * media_info.height > 12746752) {
                one_mediaclip.errCode = 1
                media_info.release()
                return one_mediaclip
            }
            if (media_info.rotation % 180 == 0) {
                one_mediaclip.video_w = media_info.width
                one_mediaclip.video_h = media_info.height
            } else {
                one_mediaclip.video_h = media_info.width
                one_mediaclip.video_w = media_info.height
            }
            one_mediaclip.video_w_real = media_info.width
            one_mediaclip.video_h_real = media_info.height
            one_mediaclip.video_rotate = media_info.rotation
            one_mediaclip.duration = media_info.duration.toLong()
            media_info.release()
        } else {
            one_mediaclip.mediaType = 1
            one_mediaclip.mediaClipType = MediaType.Image
            one_mediaclip.duration = 2000L
            val image_wh = AppServices.getImageInfo(one_mediaclip.path)
            one_mediaclip.video_w_real = image_wh!![0]
            one_mediaclip.video_h_real = image_wh[1]
            one_mediaclip.video_rotate = image_wh[2]
            one_mediaclip.startTime = 0L
            one_mediaclip.endTime = 0L
        }
        return one_mediaclip
    }

    /*
        添加媒体文件
     */
    fun addClip(path: String): Int {
        if (mMediaCollection.clipArray.size >= 60) {
            return 4
        }
        val media_clip = createMediaClip(path)
        val errCode = media_clip.errCode
        if (errCode != 0) {
            return errCode
        }
        media_clip.serialUUID = getSerialUUID()
        media_clip.id = media_clip.serialUUID
        mMediaCollection.clipArray.add(media_clip)

        // 更新主线mediaclip的index
        updateIndex()
        return 0
    }

    /*
        添加/导入媒体文件　to SlideShow
     */
    public fun addClipToSlideShow(path: String): Int {
        if (!ChatAdapter.isImage(path)) {
            return 3
        }
        val `media_clip` : MediaClip? = initMediaClip(path, "image", null, true)

        if (`media_clip` == null) {
            return 2
        }
        `media_clip`.serialUUID = getSerialUUID()
        `media_clip`.id = `media_clip`.serialUUID
        mMediaCollection.clipArray.add(`media_clip`)

        // 更新主线mediaclip的index
        updateIndex()

        return 0
    }

    /*
       添加视频封面图
    */
    fun addCoverClip(path: String): MediaClip? {
        if (!ChatAdapter.isImage(path)) {
            return null
        }
        val media_clip = initMediaClip(
            path,
            "image",
            null,
            false
        )
        media_clip.duration = 300L
        media_clip.serialUUID = getSerialUUID()
        media_clip.id = media_clip.serialUUID
        media_clip.isAppendCover = true // 标记为封面
        mMediaCollection.clipArray.add(0, media_clip)

        // 更新主线mediaclip的index
        updateIndex()
        return media_clip
    }

    /**
     * Returns 9 when more than 50 clips exist, so a list of 50 can still grow to 51. Otherwise it
     * follows addClip with is_size_match passed through.
     */
    fun addImageClipToGif(path: String, is_size_match: Boolean): Int {
        if (mMediaCollection.clipArray.size > 50) {
            return 9
        }
        return addClip(path,is_size_match)
    }

    /**
     * Pairs engine clips with database clips by position, so the track order must match the clip
     * list order. Only video clips (mediaType 0) get a volume, which is 0 when muted and otherwise
     * the clip's own videoVolume / 100, for example 100 -> 1.0.
     */
    fun setVideosMute(fxMobileEngine: MediaController) {
        // Each call flips the mute state, so two calls restore the original.
        isVideosMute = !isVideosMute
        val videoVolume = this.videoVolume

        // The engine's own database receives this object's videoVolume, and per-clip volumes come
        // from that database's clips, while the mute decision uses this object's flag.
        val mediaDatabase = fxMobileEngine.mediaDatabase
        if (mediaDatabase != null) {
            mediaDatabase.videoVolume = videoVolume
            val track: AimaVideoTrack? = fxMobileEngine.videoTrack
            var fxMediaClipList: List<AimaClip>?
            if (track != null) {
                fxMediaClipList = track.m()
            } else {
                fxMediaClipList = null
            }
            if (fxMediaClipList == null) {
                return
            }
            var index = 0
            for (clip in fxMediaClipList) {
                val mediaClip = mediaDatabase.getClip(index)
                if (mediaClip != null && mediaClip.mediaType == 0) {
                    clip.s(if (isVideosMute) 0f else mediaClip.videoVolume / 100f)
                }
                index++
            }
        }
    }
    /**
     * Replaces the contents of the existing list object, so references from getClipList stay
     * valid. Clip indices and ids are not recomputed here.
     */
    fun setClipList(clipList: ArrayList<MediaClip>) {
        mMediaCollection.clipArray.clear()
        mMediaCollection.clipArray.addAll(clipList)
    }

    /**
     * Any index outside 0 until size returns null instead of throwing.
     */
    fun getClip(index: Int): MediaClip? {
        if (index < mMediaCollection.clipArray.size && index >= 0) {
            return mMediaCollection.clipArray[index]
        }
        return null
    }

    // 更新主线mediaclip的index
    fun updateIndex() {
        try {
            var itemp = 0
            for (clip in mMediaCollection.clipArray) {
                // Title or tail clips and covers are skipped, so indices count only main clips:
                // [cover, A, B] gives A index 0 and B index 1.
                if (clip.isAppendClip || clip.isAppendCover) {
                    continue
                }
                clip.index = itemp
                itemp++
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Export length in seconds. When positive it overrides the computed total, as the
     * totalDuration property multiplies it by 1000.
     */
    var mediaTotalTime = 0f
    /**
     * Used as the monitor for the cache bookkeeping in updateCacheImageInfo and in the companion
     * worker.
     */
    private var syncCacheFlag: Boolean = false

    @JvmField
    var samePathImageArr: ArrayList<MediaClip>? = null

    // 获取所有片段
    fun getClipList(): ArrayList<MediaClip> {
        // Returns the live list, so direct changes bypass ids and updateIndex.
        return mMediaCollection.clipArray
    }

    // 获取指定类型（视频/图片）的片段数量
    public fun getClipsSize(clipType: String?): Int {
        if (clipType == null || mMediaCollection.clipArray.size == 0) {
            return 0 // 无片段时返回0
        }

        if (clipType.equals("image/video", ignoreCase = true)) {
            return mMediaCollection.clipArray.size // 返回总数量
        }

        var videoSize = 0 // 视频片段计数器
        var imageSize = 0 // 图片片段计数器

        // 遍历所有片段，按类型计数
        for (clip in mMediaCollection.clipArray) {
            if (clip != null) {
                if (clip.mediaClipType === MediaType.Video) {
                    videoSize++ // 视频片段计数
                } else {
                    imageSize++ // 图片片段计数
                }
            }
        }

        // 根据提供的clipType参数返回特定数量
        return if (clipType.equals("image", ignoreCase = true)) {
            imageSize
        } else if (clipType.equals("video", ignoreCase = true)) {
            videoSize
        } else {
            imageSize + videoSize
        }
    }

    /**
     * Iterates over an array copy of the list. Title, tail and cover clips are ignored, and video
     * is detected by mediaType 0 rather than by mediaClipType.
     */
    fun hasVideo(): Boolean {
        val clipArray: Array<MediaClip> =
            getClipList().toTypedArray<MediaClip>()
        val clipCount = clipArray.size

        for (c_index in 0..<clipCount) {
            val one_clip = clipArray[c_index] ?: continue
            if (!one_clip.isAppendClip && !one_clip.isAppendCover && one_clip.mediaType == 0) {
                return true
            }
        }

        return false
    }

    // 非片头片尾、非封面的图片片段平均时长
    fun getImageClipAverageDuration(): Int {
        var totalImageDuration = 0L
        var imageCount = 0
        for (clip in mMediaCollection.clipArray) {
            if (!clip.isAppendClip && !clip.isAppendCover && clip.mediaClipType == MediaType.Image) {
                imageCount++
                totalImageDuration += clip.duration
            }
        }
        if (totalImageDuration != 0L && imageCount != 0) {
            return totalImageDuration.toInt() / imageCount
        }
        return 0
    }

    fun getTotalTextList(): ArrayList<TextEntity> {
        return mMediaCollection.textList
    }

    /**
     * Setters like this replace the list object, so a list obtained earlier from the getter no
     * longer belongs to the project.
     */
    fun setTotalTextList(textList: ArrayList<TextEntity>) {
        mMediaCollection.textList = textList
    }

    // 获取滤镜对象
    fun getFilterList(): ArrayList<FxFilterEntity> {
        return mMediaCollection.filterList
    }

    fun setFilterList(filterList: ArrayList<FxFilterEntity>) {
        mMediaCollection.filterList = filterList
    }

    // 获取配乐对象
    fun getSoundList(): ArrayList<SoundEntity> {
        return mMediaCollection.soundList
    }

    fun setSoundList(soundList: ArrayList<SoundEntity>) {
        mMediaCollection.soundList = soundList
    }

    // 获取变声配音对象
    fun getVoiceList(): ArrayList<SoundEntity> {
        return mMediaCollection.voiceList
    }

    fun setVoiceList(voiceList: ArrayList<SoundEntity>) {
        mMediaCollection.voiceList = voiceList
    }

    fun getStickerList(): ArrayList<FxStickerEntity> {
        return mMediaCollection.stickerList
    }

    fun setStickerList(stickerList: ArrayList<FxStickerEntity>) {
        mMediaCollection.stickerList = stickerList
    }

    // 获得gif素材
    fun getGifStickerList(): ArrayList<FxStickerEntity> {
        return mMediaCollection.gifStickerList
    }

    // 获得素材
    fun getMarkStickerList(): ArrayList<FxStickerEntity> {
        return mMediaCollection.markStickerList
    }

    // 获得视频素材
    fun getVideoStickerList(): ArrayList<FxStickerEntity> {
        return mMediaCollection.videoStickerList
    }

    fun setVideoStickerList(videoStickerList: ArrayList<FxStickerEntity>) {
        mMediaCollection.videoStickerList = videoStickerList
    }

    fun getDrawStickerList(): ArrayList<FxStickerEntity> {
        return mMediaCollection.drawStickerList
    }

    fun setDrawStickerList(drawStickerList: ArrayList<FxStickerEntity>) {
        mMediaCollection.drawStickerList = drawStickerList
    }

    fun getWaterMarkStickerList(): ArrayList<FxStickerEntity> {
        return mMediaCollection.waterMarkStickerList
    }

    /**
     * Trimmed clips count endTime minus startTime, and untrimmed ones their full duration. A
     * collage clip adds nothing; it sets the running total when that is 0 and otherwise caps it at
     * the collage clip's own length. index counts only non-collage clips. The first or last clip
     * counts as title or tail when its isAppendClip flag is set.
     */
    fun getTotalDuration(noTitleBgDur: Boolean): Long {
        if (mMediaCollection.clipArray.size == 0) {
            return 0
        }
        var bHaveTitleClip = false
        if (mMediaCollection.clipArray[0].isAppendClip) {
            bHaveTitleClip = true
        }
        var bHaveTailClip = false
        if (mMediaCollection.clipArray[mMediaCollection.clipArray.size - 1].isAppendClip) {
            bHaveTailClip = true
        }
        var totalDuration: Long = 0
        var index = -1
        for (clip in mMediaCollection.clipArray) {
            if (clip.isVideoCollageClip) {
                val nClipDuration: Long
                if (clip.startTime == 0L && clip.endTime == 0L) {
                    nClipDuration = clip.duration
                } else {
                    nClipDuration = clip.endTime - clip.startTime
                }
                if (totalDuration != 0L) {
                    totalDuration = min(totalDuration, nClipDuration)
                } else {
                    totalDuration = nClipDuration
                }
                continue
            }
            index++
            if (clip.mediaClipType === MediaType.Image) {
                totalDuration += clip.duration
                // With noTitleBgDur, an image's transition time is added except for the first main
                // clip. For example, two 2000 and 3000 ms images without a title clip, each with a
                // 0.5 s transition, add 2000 and then 3000 + 500, totalling 5500.
                val addProgress = (!bHaveTitleClip && index > 0) || (bHaveTitleClip && index > 1)
                val isNotTailClip = !(bHaveTailClip && index >= mMediaCollection.clipArray.size - 1)

                if (noTitleBgDur && addProgress && isNotTailClip) {
                    val trans = clip.fxTransEntityNew
                    // A transition counts when it has a transId of 0 or more, or an effect path.
                    // Either condition implies it is non-null, and its seconds are turned into
                    // milliseconds with truncation.
                    if ((trans?.transId ?: -1) > -1 || trans?.effectPath != null) {
                        totalDuration += (trans!!.duration * 1000).toInt()
                    }
                }

                continue
            }
            if (clip.startTime != 0L || clip.endTime != 0L) {
                totalDuration += clip.endTime - clip.startTime
            } else {
                totalDuration += clip.duration
            }
        }
        return totalDuration
    }

    /**
     * Flattens the sounds of every 3D effect into a new list. The result is null when there are no
     * 3D effects, and an empty list when effects exist but none has sounds.
     */
    val fxSoundEntityList: List<FxU3DSoundEntity>?
        get() {
            if (mMediaCollection.fxU3DEntityList.size > 0) {
                val fxSoundEntityArrayList = ArrayList<FxU3DSoundEntity>()
                for (fxU3DEntity in mMediaCollection.fxU3DEntityList) {
                    if (fxU3DEntity.u3dFxSoundArr.isNotEmpty()) {
                        fxSoundEntityArrayList.addAll(fxU3DEntity.u3dFxSoundArr)
                    }
                }
                return fxSoundEntityArrayList
            }
            return null
        }

    // 获取mFxU3DEntityList
    val fxU3DEntityList: ArrayList<FxU3DEntity>
        get() = mMediaCollection.fxU3DEntityList

    // 设置mFxU3DEntityList
    fun setFxU3DEntityList(fxU3DEntity: ArrayList<FxU3DEntity>) {
        mMediaCollection.fxU3DEntityList = fxU3DEntity
    }

    val mosaicList: ArrayList<MosaicParameter>
        get() = mMediaCollection.mosaicList

    val mosaicFxList: ArrayList<FxU3DEntity>
        get() = mMediaCollection.fxMosaicList

    /**
     * Milliseconds: mediaTotalTime 12.5 gives 12500. When mediaTotalTime is not positive, the
     * computed total including image transitions is used.
     */
    val totalDuration: Int
        get() {
            if (mediaTotalTime <= 0) {
                return getTotalDuration(true).toInt()
            }
            return (mediaTotalTime * 1000).toInt()
        }

    /**
     * Bit rate divided by 8, times milliseconds, divided by 1000 gives bytes. A rate of 8,000,000
     * over 10000 ms gives 1,000,000 × 10000 / 1000 = 10,000,000.
     */
    fun getExportVideoSize(w: Int, h: Int, bps: Int): Float {
        val bitrate =
            VideoEncSetting.getExportHwDefaultBitrateFromMode(w, h, bps)
        return bitrate / 8L * totalDuration / 1000f
    }

    //获取导出视频大小
    fun getExportVideoNeedSize(videoW: Int, videoH: Int, bps: Int): Long {
        if (videoH == 0) {
            return 0
        }

        val screenSide1 = DeviceInfo.getScreenSide1(
            d_2.M()
        )
        val screenSide2 = DeviceInfo.getScreenSide2(
            d_2.M()
        )
        val minScreenSideLength = min(screenSide1, screenSide2)
        val maxScreenSideLength = max(screenSide1, screenSide2)
        val rotateVideoW: Int
        val rotateVideoH: Int
        if ((videoW * 1.0f / videoH <= maxScreenSideLength * 1.0f / minScreenSideLength)) {
            rotateVideoW = videoW * minScreenSideLength / videoH
            rotateVideoH = minScreenSideLength
        } else {
            rotateVideoW = maxScreenSideLength
            rotateVideoH = videoH * maxScreenSideLength / videoW
        }

        val time = totalDuration / 1000f
        val mSize = getBestOutSize(bps, rotateVideoW, rotateVideoH)
        val sampleRateSize = (40960 * time).toLong()

        val videoSize = (mSize.width * mSize.height * time * 3.2).toLong()

        val needSize = (videoSize + sampleRateSize) / 1024

        return needSize
    }

    /**
     * 深拷贝
     *
     * @return
     */
    fun deepClone(): MediaDatabase {
        return Gson().fromJson(
            Gson().toJson(this),

            MediaDatabase::class.java
        )
    }

    /**
     * 新的深拷贝
     *
     * @return
     */
    fun deepCopy(): MediaDatabase? {
        AppLogger.logDebug(AiTranslateBridge.logCategory as LogCategory, "FxMediaDatabase", "deepCopy begin")
        try {
            // 将对象写入流中
            val byteOutputStream = ByteArrayOutputStream()
            val objectOutputStream = ObjectOutputStream(byteOutputStream)
            objectOutputStream.writeObject(this)
            // 将对象从流中取出
            val byteInputStream = ByteArrayInputStream(byteOutputStream.toByteArray())
            val objectInputStream = ObjectInputStream(byteInputStream)
            val res = objectInputStream.readObject()
            if (res == null) {
                return this
            }
            AppLogger.logDebug(AiTranslateBridge.logCategory as LogCategory, "FxMediaDatabase", "deepCopy end")
            return res as MediaDatabase?
        } catch (e: Exception) {
            e.printStackTrace()
            return deepClone()
        }
    }

    /**
     * i_out is only used for the minimum span of more than 500 ms. Otherwise the first voice entry
     * that ends after i_in decides the result. With voices at 1000–3000 and 5000–8000, i_in 3500
     * passes the first and is checked against the second: 5000 − 3500 = 1500 > 500, so the result
     * is true. A start inside any entry checked before that gives false.
     */
    fun requestAudioSpace(i_in: Int, i_out: Int): Boolean {
        // 空间太小或则方法参数传递异常的情况
        if ((i_out - i_in) <= 500) {
            return false
        }

        if (getVoiceList().size == 0) {
            return true
        }
        val audio_size = getVoiceList().size
        for (a_index in 0..<audio_size) {
            val audio_entity = getVoiceList()[a_index]
            val i_in_cmp = audio_entity.gVideoStartTime
            if ((i_in >= i_in_cmp) && (i_in <= audio_entity.gVideoEndTime)) {
                // 起始时间在单个音频区间内
                return false
            }
            if (audio_entity.gVideoEndTime > i_in) {
                // 与后一个音频之间的间隔需大于最小间隔
                return (i_in_cmp - i_in) > 500
            }
        }
        return true
    }

    /**
     * Same walk as requestAudioSpace over the 3D effect list, with 200 ms as both the minimum span
     * and the minimum gap to the next effect.
     */
    fun requestFxU3DSpace(i_in: Int, i_out: Int): Boolean {
        // 空间太小或则方法参数传递异常的情况
        if ((i_out - i_in) <= 200) {
            return false
        }

        if (mMediaCollection.fxU3DEntityList.size == 0) {
            return true
        }
        val fx_size = mMediaCollection.fxU3DEntityList.size
        for (f_index in 0..<fx_size) {
            val fx_entity = mMediaCollection.fxU3DEntityList[f_index]
            val i_in_cmp = fx_entity.gVideoStartTime
            if ((i_in >= i_in_cmp) && (i_in <= fx_entity.gVideoEndTime)) {
                // 起始时间在单个特效区间内
                return false
            }
            if (fx_entity.gVideoEndTime > i_in) {
                // 与后一个特效之间的间隔需大于最小间隔
                return (i_in_cmp - i_in) > 200
            }
        }
        return true
    }

    /**
     * Same walk as requestAudioSpace over the music list, with the 500 ms span and gap rules.
     */
    fun requestMusicSpace(i_in: Int, i_out: Int): Boolean {
        // 空间太小或则方法参数传递异常的情况
        if ((i_out - i_in) <= 500) {
            return false
        }

        if (getSoundList().size == 0) {
            return true
        }
        val music_size = getSoundList().size
        for (m_index in 0..<music_size) {
            val music_entity = getSoundList()[m_index]
            val i_in_cmp = music_entity.gVideoStartTime
            if ((i_in >= i_in_cmp) && (i_in <= music_entity.gVideoEndTime)) {
                // 起始时间在单个音乐区间内
                return false
            }
            if (music_entity.gVideoEndTime > i_in) {
                // 与后一段音乐之间的间隔需大于最小间隔
                return (i_in_cmp - i_in) > 500
            }
        }
        return true
    }

    @JvmField
    var isComplete = false
    var isOpenFromVcp: Boolean = false

    /**
     * 是否改变视频
     */
    fun isChanged(): Boolean {
        if (mMediaCollection.clipArray.size == 1) {

            val onlyClip = mMediaCollection.clipArray.get(0)

            if (!isEditorClip
                && !autoNobgcolorModeCut
                && videoModeSelect != 3
                && mMediaCollection.soundList.size <= 0
                && mMediaCollection.voiceList.size <= 0
                && mMediaCollection.markStickerList.size <= 0
                && mMediaCollection.fxU3DEntityList.size <= 0
            ) {
                if (fxThemeU3DEntity != null) {
                    if (fxThemeU3DEntity!!.fxThemeId > 0) {
                        return true
                    }
                }

                if (onlyClip.mediaType == 0
                    && !onlyClip.isMute
                ) {
                    val tempTrans = onlyClip.fxTransEntityNew
                    if (tempTrans != null) {
                        if (tempTrans.transId != -1) {
                            return true
                        }
                        if (tempTrans.effectPath != null) {
                            return true
                        }
                    }
                    val filterEntity = onlyClip.fxFilterEntity
                    if (((filterEntity.filterId == -1) && (filterEntity.filterPath == "")) &&
                        onlyClip.ffVideoRate == 0 && !onlyClip.isVideoReverse &&
                        onlyClip.scale == 1f && onlyClip.lastRotation == 0
                        &&
                        mMediaCollection.stickerList.size == 0 &&
                        mMediaCollection.gifStickerList.size == 0 &&
                        mMediaCollection.markStickerList.size == 0 &&
                        mMediaCollection.drawStickerList.size == 0 &&
                        mMediaCollection.textList.size == 0 &&
                        mMediaCollection.waterMarkStickerList.size == 0 &&
                        mMediaCollection.mosaicList.size == 0 &&
                        mMediaCollection.fxMosaicList.size == 0 &&
                        onlyClip.endTime - onlyClip.startTime == onlyClip.duration
                    ) {
                        if (!isVideosMute && !onlyClip.isCameraClip) {
                            // 未做任何修改
                            return false
                        }
                        // When everything else is untouched but videos are muted or the clip came
                        // from the camera, endTime is reset to the full duration before returning
                        // true.
                        onlyClip.endTime = onlyClip.duration
                    }
                }
            }
            return true
        } else {
            return true
        }
    }

    var isOneClickEnhance: Boolean = false

    @JvmField
    var background_color: Int = 0

    /**
     * Post-increment: returns the current value, and the next call returns one more.
     */
    fun getSerialUUID(): Int {
        return serialUUID++
    }

    fun getFxProtectWaterMarkEntity(): FxProtectWaterMarkEntity? {
        return fxProtectWaterMarkEntity
    }

    fun getFxThemeU3DEntity(): FxThemeU3DEntity? {
        return fxThemeU3DEntity
    }

    /**
     * A 3D theme takes precedence even when its id is 0. Without one, the AE theme id is used, and
     * 0 when neither exists.
     */
    fun getThemeId(): Int {
        fxThemeU3DEntity?.let { return it.fxThemeId }
        return aeThemeConfig?.themeId  ?: 0
    }

    /**
     * Read by initVideoExportEnCode: -1 is turned into 0 on the first call, and a value still 0 on
     * a later call switches on software encode and decode. Any other value leaves hardware mode.
     */
    @JvmField
    var isDraftExportSuccessful: Int = -1

    /**
     * True when any main clip, excluding title, tail and cover clips, has a stored frame whose
     * shorter side is at least 1080.
     */
    val isClip1080PExist: Boolean
        get() {
            val clipArray: Array<MediaClip> =
                getClipList().toTypedArray<MediaClip>()
            val clipCount = clipArray.size

            for (c_index in 0..<clipCount) {
                val one_clip = clipArray[c_index] ?: continue
                if (!one_clip.isAppendClip && !one_clip.isAppendCover) {
                    val minVideoWH = min(one_clip.video_w_real, one_clip.video_h_real)
                    if (minVideoWH >= 1080) {
                        return true
                    }
                }
            }

            return false
        }

    /**
     * Requires both a main clip of at least 1080 on the short side and a screen whose shorter side
     * is at least 1080.
     */
    val isSupport1080PExport: Boolean
        get() {
            val minScreenSideLength = min(
                DeviceInfo.getScreenSide1(
                    d_2.M()
                ),
                DeviceInfo.getScreenSide2(
                    d_2.M()
                )
            )
            return isClip1080PExist && minScreenSideLength >= 1080
        }

    /**
     * 校验导出时长
     *
     * @return
     */
    fun requestMultipleSpace(i_in: Int, i_out: Int): Boolean {
        return (i_out - i_in) > 500
    }

    /**
     * The AppConfig hardware flags are global, so their current values are backed up before this
     * changes them. In hardware mode the loop returns as soon as a clip is at least 176 on its
     * long side and 144 on its short side, leaving the flags as they were. With no such clip, or
     * no clips at all, hardware encode and decode are both turned off. In software mode only
     * encode is turned off here, because decode was already cleared above.
     */
    fun initVideoExportEnCode() {
        // 备份当前的导出硬编和硬解状态
        AppConfig.exportHwEncodeBackup = AppConfig.exportHwEncode
        AppConfig.exportHwDecodeBackup = AppConfig.exportHwDecode
        //软硬编，软硬解模式默认不开启
        isSWDecodeMode = false
        this.isSWEncodeMode = false
        if (this.isDraftExportSuccessful == -1) {
            this.isDraftExportSuccessful = 0
        } else if (this.isDraftExportSuccessful == 0) {
            isSWDecodeMode = true
            this.isSWEncodeMode = true
        }
        if (this.isSWDecodeMode) {
            AppConfig.exportHwDecode = false
        }
        if (!this.isSWEncodeMode) {
            var tempWidth = 176
            var tempHeight = 144
            val listClips = getClipList()
            for (clip in listClips) {
                val maxWH = clip.maxWidthHeight
                val minWH = clip.minWidthHeight
                tempWidth = max(tempWidth, tempHeight)
                tempHeight = min(tempWidth, tempHeight)
                if (maxWH >= tempWidth && minWH >= tempHeight) {
                    return
                }
            }
            AppConfig.exportHwEncode = false
            AppConfig.exportHwDecode = false
        } else {
            AppConfig.exportHwEncode = false
        }
    }

    /**
     * Maps a cache file path to the clip whose background thread is generating it. An entry is
     * removed when that thread finishes or fails, so an empty map means no cache image is pending.
     */
    @JvmField
    val cacheImageHashMap: HashMap<String, MediaClip> = HashMap<String, MediaClip>()

    /**
     * The one collection that every clip and entity list above reads from and writes to; the
     * reference never changes.
     */
    @JvmField
    val mMediaCollection: MediaCollection = MediaCollection()

    public fun isCachePictrueFinished(): Boolean {
        return cacheImageHashMap.size == 0
    }

    /**
     * Dropping pending entries means a worker that has not yet taken the lock finds no clip for
     * its path, and returns without writing a file.
     */
    fun clearCachePictrueFinished() {
        if (cacheImageHashMap.size > 0) {
            cacheImageHashMap.clear()
        }
    }

    companion object {
        // 生成缓存图片，并更新所有使用该缓存图片的片段
        private fun updateCacheImageInfoForPath(mDatabase: MediaDatabase, burlPath: String) {
            try {
                synchronized(mDatabase.syncCacheFlag) {
                    val bucket = mDatabase.cacheImageHashMap.get(burlPath)
                    if (bucket == null) {
                        mDatabase.cacheImageHashMap.remove(burlPath)
                        return
                    }

                    //cache image
                    val compress_required_clip =
                        bucket

                    val compres_image_bitmap = mDatabase.saveImageToFile(compress_required_clip)

                    if (compres_image_bitmap[0] == 1) {
                        compress_required_clip.video_w_real_cache_image =
                            compres_image_bitmap[1]
                        compress_required_clip.video_h_real_cache_image =
                            compres_image_bitmap[2]
                        //从map中移除
                        mDatabase.cacheImageHashMap.remove(burlPath)
                        //如果有数据，则同时更新所有相同图片的宽高信息
                        if (mDatabase.samePathImageArr != null && mDatabase.samePathImageArr!!.size > 0) {
                            // Walking indices backwards lets removeAt drop matches without
                            // shifting entries that are still to be visited.
                            for (x_clip in mDatabase.samePathImageArr!!.indices.reversed()) {
                                val one_clip =
                                    mDatabase.samePathImageArr!![x_clip]
                                if (one_clip.cacheImagePath != null && one_clip.cacheImagePath.equals(
                                        burlPath,
                                        ignoreCase = true
                                    )
                                ) {
                                    one_clip.video_w_real_cache_image =
                                        compres_image_bitmap[1]
                                    one_clip.video_h_real_cache_image =
                                        compres_image_bitmap[2]

                                    mDatabase.samePathImageArr!!.removeAt(x_clip)
                                }
                            }
                        }
                    } else {
                        // The cache path is cleared so that no clip refers to a file that was not
                        // written.
                        compress_required_clip.cacheImagePath = null
                        //从map中移除
                        mDatabase.cacheImageHashMap.remove(burlPath)

                        //如果有数据，则同时清除所有相同图片的缓存路径
                        if (mDatabase.samePathImageArr != null && mDatabase.samePathImageArr!!.size > 0) {
                            for (x_clip in mDatabase.samePathImageArr!!.indices.reversed()) {
                                val one_clip =
                                    mDatabase.samePathImageArr!![x_clip]
                                if (one_clip.cacheImagePath != null && one_clip.cacheImagePath.equals(
                                        burlPath,
                                        ignoreCase = true
                                    )
                                ) {
                                    one_clip.cacheImagePath = null

                                    mDatabase.samePathImageArr!!.removeAt(x_clip)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                //出现异常，则从map中移除
                mDatabase.cacheImageHashMap.remove(burlPath)
                // Any exception still removes the path from the pending map, so
                // isCachePictrueFinished can become true again. Queued clips for that path stay in
                // samePathImageArr unchanged.
                e.printStackTrace()
            }
        }
    }
}
