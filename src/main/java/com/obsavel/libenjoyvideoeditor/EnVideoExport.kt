/*
 * Exports a MediaDatabase project to a video or GIF file by driving a MediaController timeline.
 * The class is the engine's ExportListener and reposts each event to the caller's listener on the
 * main thread. When the export ends or stops, it records the draft's result, resets the global
 * AppConfig encoder settings and frees the engine. A hardware-encoder error rebuilds the engine
 * and re-exports to the same path with hardware encoding off.
 */
package com.obsavel.libenjoyvideoeditor

import exportcache.ExportCache
import android.os.Handler
import android.os.Looper
import appconfig.AppConfig
import com.obsavel.libenjoyvideoeditor.database.MediaDatabase
import hl.productor.aveditor.TimelineContext
import hl.productor.aveditor.ffmpeg.VideoEncSetting
import java.io.File
import java.io.Serializable
import org.json.JSONArray
import material.MaterialJsonParser
import mediaeditor.ExportListener
import mediaeditor.MediaController

/**
 * 视频导出
 */
class EnVideoExport(
    private var mMediaDB: MediaDatabase,
    private var glViewWidth: Int = 0, // 画幅宽度
    private var glViewHeight: Int = 0, // 画幅高度
    private var frameRate: Int = 0, // 帧率
    private var exportVideoQuality: Int = 1, // 导出品质
    private var bitRate: Int = 1, // 视频码率
    private var outPutPath: String,
    private var isGifExport: Boolean = false, // 是否gif
    private var iExportListener: ExportListener
) : ExportListener, Serializable {
    private fun releaseEnMediaController() {
        mediaController.release()
    }

    /**
     * Puts the global export and hardware-encoder settings back to their defaults, then frees the
     * engine.
     */
    private fun releaseExportData() {
        AppConfig.exportSetting = AppConfig.defaultExportSetting
        AppConfig.hwEncoder = AppConfig.defaultHwEncoder
        releaseEnMediaController()
    }

    //重置媒体编辑对象
    private fun resetEnMediaController(isHwEncodeOnce: Boolean, notSaveLastInfo: Boolean) {
        exportProgress = 0
        releaseEnMediaController()
        mediaController = MediaController(
            glViewWidth,
            glViewHeight,
            this
        )
        // 编辑引擎初始化
        MaterialJsonParser.initMediaController(mediaController, mMediaDB)
        // The size comes from the aspect ratio and the quality mode; e.g. 1080 by 1920 gives
        // 0.5625, and the float multiply keeps the integer division from truncating it to 0.
        val exportSize = VideoEncSetting.getExportSizeFromResMode(
            glViewWidth * 1.0F / glViewHeight,
            exportVideoQuality,
            isGifExport
        )
        val exportSettings = TimelineContext.ExportSettings(
            exportSize.width,
            exportSize.height,
            frameRate
        )
        exportSettings.setHwEncoder(isHwEncodeOnce)
        exportSettings.videoEncSetting.width = exportSize.width
        exportSettings.videoEncSetting.height = exportSize.height
        exportSettings.videoEncSetting.rcmode = 0
        exportSettings.videoEncSetting.crf = 22
        exportSettings.videoEncSetting.hwbitrate = VideoEncSetting.getExportHwDefaultBitrateFromMode(
            exportVideoQuality,
            bitRate,
            frameRate
        )
        exportSettings.videoEncSetting.swbitrate =
            VideoEncSetting.getExportSwDefaultBitrate(
                exportSize.width,
                exportSize.height,
                frameRate
            )

        // 开始导出视频文件
        mediaController.timeline.startExport(
            exportSettings.setPath(
            outPutPath
        ).setGIFMode(isGifExport))
    }

    private fun resetExportVideo(info: String) {
        var isHardwareEncodeError = false
        // Only errors whose text names HardwareVideoEncoder restart the export; any other error is
        // just forwarded.
        if (info.contains("HardwareVideoEncoder")) {
            isHardwareEncodeError = true
        }
        if (isHardwareEncodeError) {
            resetEnMediaController(false, false)
        }
    }

    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    private lateinit var mediaController: MediaController // 编辑引擎
    private var exportProgress = 0 // 导出进度

    override fun onExportFinish(path: String) {
        releaseExportData()
        // A draft flag of 0 becomes 1 on success; a value set by an earlier export is kept.
        if (mMediaDB.isDraftExportSuccessful == 0) {
            mMediaDB.isDraftExportSuccessful = 1
        }
        //clearWriteVideoData
        val writeArray = JSONArray()
        ExportCache.videoList.clear()

        // Notifies, then clears the handler so events arriving after completion are discarded.
        mHandler?.post {
            iExportListener.onExportFinish(outPutPath)
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }

    override fun onExportStop() {
        releaseExportData()
        // On stop, a flag of 0 becomes -1 and the partial output file is deleted.
        if (mMediaDB.isDraftExportSuccessful == 0) {
            mMediaDB.isDraftExportSuccessful = -1
        }
        MaterialJsonParser.deleteFile(File(outPutPath))
        mHandler?.post {
            iExportListener.onExportStop()
        }
    }

    override fun onExportUnException(info: String) {
        resetExportVideo(info)
        mHandler?.post {
            iExportListener.onExportUnException(info)
        }
    }

    override fun onExportUpdateProcess(progress: Int) {
        // Only strictly increasing values are forwarded, e.g. 40 then 38 posts only 40. The posted
        // lambda reads the field when it runs, so it may show a newer value.
        if (progress > exportProgress) {
            exportProgress = progress
            mHandler?.post {
                iExportListener.onExportUpdateProcess(exportProgress)
            }
        }
    }

    fun startExportVideo() {
        exportProgress = 0
        mMediaDB.initVideoExportEnCode()
        mediaController = MediaController(
            glViewWidth,
            glViewHeight,
            this
        )
        // Parsing the project and starting the encoder happen on a new thread, so the caller
        // returns at once.
        object : Thread() {
            override fun run() {
                // 编辑引擎初始化
                MaterialJsonParser.initMediaController(mediaController, mMediaDB)
                if (isGifExport) {
                    // This overwrites the field, so a later hardware-error restart also encodes at
                    // 8.
                    frameRate = 8 // 如果是GIF，最后的编码帧率一定要为8
                }
                val exportSize =
                    VideoEncSetting.getExportSizeFromResMode(
                        glViewWidth * 1.0F / glViewHeight,
                        exportVideoQuality,
                        isGifExport
                    )
                val exportSettings = TimelineContext.ExportSettings(
                    exportSize.width,
                    exportSize.height,
                    frameRate
                )
                // The first encoder choice follows the global AppConfig.hwEncoder, which
                // releaseExportData resets after finish or stop.
                exportSettings.setHwEncoder(AppConfig.hwEncoder)
                exportSettings.videoEncSetting.width = exportSize.width
                exportSettings.videoEncSetting.height = exportSize.height
                exportSettings.videoEncSetting.rcmode = 0
                exportSettings.videoEncSetting.crf = 22
                exportSettings.videoEncSetting.hwbitrate = VideoEncSetting.getExportHwDefaultBitrateFromMode(
                    exportVideoQuality,
                    bitRate,
                    frameRate
                )
                exportSettings.videoEncSetting.swbitrate =
                    VideoEncSetting.getExportSwDefaultBitrate(
                        exportSize.width,
                        exportSize.height,
                        frameRate
                    )

                val outPath: String = outPutPath
                mediaController.timeline.startExport(
                    exportSettings.setPath(
                    outPath
                ).setGIFMode(isGifExport))

            }
        }.start()
    }

    fun stopExportVideo() {
        try {
            // Stops the timeline, then runs onExportStop on the caller's thread. If
            // startExportVideo never ran, the lateinit controller read throws and is only logged.
            mediaController.timeline.stopExport()
            onExportStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
