/*
 * Runs a timeline export of the media database through a MediaController and passes the
 * controller's callbacks to the outer listener on the main thread. startExportVideo works out the
 * output size from the quality and the view's aspect ratio. It then builds a controller with this
 * class as its listener, loads the database into it and starts the export. The callback overrides
 * put the global AppConfig export settings back to their defaults, update the draft flag and post
 * each event to iExportListener. When an error names HardwareVideoEncoder, the export restarts
 * with software encoding, and progress is passed on only when it goes up.
 */
package com.obsavel.libenjoyvideoeditor

import cache.ExportCache
import android.content.Context
import android.os.Handler
import android.os.Looper
import config.AppConfig
import com.obsavel.libenjoyvideoeditor.database.MediaDatabase
import hl.productor.aveditor.TimelineContext
import java.io.File
import java.io.Serializable
import org.json.JSONArray
import parser.MaterialJsonParser
import editor.ExportListener
import editor.MediaController
import resolution.VideoSizeCalculator

class EnVideoExportAETheme(
    private var context: Context,
    private var mMediaDB: MediaDatabase,
    private var glViewWidth: Int = 0,
    private var glViewHeight: Int = 0,
    private var frameRate: Int = 0,
    private var exportVideoQuality: Int = 1,
    private var outPutPath: String,
    private var isGifExport: Boolean = false,
    private var iExportListener: ExportListener
) : ExportListener,
    Serializable {

    /**
     * Posts listener calls to the main thread. After a finish it is set to null, so any later
     * posts are dropped.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())

    /**
     * The highest progress passed on so far. It is reset to 0 on each start and on each restart.
     */
    private var exportProgress: Int = 0
    /**
     * These start as the view size and are replaced in startExportVideo. A restart reuses the
     * replaced values.
     */
    private var outputWidth = glViewWidth
    private var outputHeight = glViewHeight
    /**
     * startExportVideo must set this before stopExportVideo or a restart reads it.
     */
    private lateinit var mediaController: MediaController

    private fun releaseEnMediaController() {
        mediaController.release()
    }

    //重置解码编码器
    private fun resetEnMediaController(bSoftEncoder: Boolean, cleanListener: Boolean) {
        // Progress counts from zero again, so the lower values from the new run are still passed
        // on.
        exportProgress = 0
        releaseEnMediaController()
        // The new controller reuses frameRate from the first start, so a GIF restart keeps 8 fps.
        mediaController = MediaController(glViewWidth, glViewHeight, this)
        MaterialJsonParser.loadMediaDatabase(
            mediaController,
            mMediaDB
        )
        val exportSettings = TimelineContext.ExportSettings(outputWidth, outputHeight, frameRate)
        // Falls back to the software encoder
        exportSettings.setHwEncoder(AppConfig.isHwEncode && !bSoftEncoder)
        mediaController.timeline.startExport(
            exportSettings.setPath(outPutPath)
                .setGIFMode(isGifExport)
        )
    }
    /**
     * Only errors from the hardware encoder trigger a software restart. Other errors are just
     * passed to the listener.
     */
    private fun resetExportVideo(exInfo: String) {
        if (exInfo.contains("HardwareVideoEncoder")) {
            resetEnMediaController(true, false)
        }
    }

    /**
     * Puts the global export config and hardware flag back to their defaults, so changes to them
     * do not carry into the next export.
     */
    private fun releaseExportData() {
        AppConfig.exportConfig = AppConfig.defaultExportConfig
        AppConfig.isHwEncode = AppConfig.defaultHwEncode
        releaseEnMediaController()
    }

    fun startExportVideo() {
        exportProgress = 0
        mMediaDB.initVideoExportEnCode()
        // The aspect ratio is width over height as a double, so a 1080x1920 view gives 0.5625.
        // outSize returns the width and the height as a pair.
        val (first, second) = VideoSizeCalculator(
            exportVideoQuality,
            glViewWidth.toDouble() / glViewHeight,
            isGifExport
        ).outSize
        outputWidth = first
        outputHeight = second
        mediaController = MediaController(glViewWidth, glViewHeight, this)
        MaterialJsonParser.loadMediaDatabase(
            mediaController,
            mMediaDB
        )

        // A GIF export always uses 8 fps, whatever frame rate was passed in.
        if (isGifExport) {
            frameRate = 8
        }
        val exportSettings = TimelineContext.ExportSettings(outputWidth, outputHeight, frameRate)
        exportSettings.setHwEncoder(AppConfig.isHwEncode)
        mediaController.timeline.startExport(
            exportSettings.setPath(outPutPath)
                .setGIFMode(isGifExport)
        )
    }

    /**
     * Stops the timeline, then runs this class's own onExportStop to release resources and delete
     * the partial file. Exceptions are only printed.
     */
    fun stopExportVideo() {
        try {
            mediaController.timeline.stopExport()
            onExportStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Marks the draft as exported only if its flag is still 0, and clears the cached export items.
     * The listener gets outPutPath rather than the path argument. The handler is then cleared and
     * dropped.
     */
    override fun onExportFinish(path: String) {
        releaseExportData()
        if (mMediaDB.isDraftExportSuccessful == 0) {
            mMediaDB.isDraftExportSuccessful = 1
        }
        val jsonArray = JSONArray()
        ExportCache.exportItems.clear()
        mHandler?.post {
            iExportListener.onExportFinish(outPutPath)
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }

    override fun onExportStop() {
        releaseExportData()
        // A failed draft export is recorded as -1 only when no earlier result is set.
        if (mMediaDB.isDraftExportSuccessful == 0) {
            mMediaDB.isDraftExportSuccessful = -1
        }
        if (outPutPath != null) {
            // Deletes the partial output so that no unfinished file is left behind.
            MaterialJsonParser.deleteFile(File(outPutPath))
        }
        mHandler?.post {
            iExportListener.onExportStop()
        }
    }

    override fun onExportUnException(exInfo: String) {
        // The retry starts before the listener hears about the error.
        resetExportVideo(exInfo)
        mHandler?.post {
            iExportListener.onExportUnException(exInfo)
        }
    }

    /**
     * Only strictly rising values are passed on: 10, 10, 8, 12 passes on 10 and 12. The posted
     * block reads exportProgress when it runs, so it may send a newer value.
     */
    override fun onExportUpdateProcess(progress: Int) {
        if(progress > exportProgress) {
            exportProgress = progress
            mHandler?.post {
                iExportListener.onExportUpdateProcess(exportProgress)
            }
        }
    }

}
