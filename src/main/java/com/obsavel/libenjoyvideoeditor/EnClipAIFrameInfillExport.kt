/*
 * Runs AI frame interpolation on one input video through VideoInterpolator and relays the job's
 * end, error and progress events to an ExportListener on the main thread. startExportVideo creates
 * the runner, so it must be called before stopExportVideo.
 */
package com.obsavel.libenjoyvideoeditor

import appcontext.AppContextProvider
import videojob.JobListener
import videojob.VideoJob
import android.os.Handler
import android.os.Looper
import hl.productor.aveditor.ffmpeg.AmJobDesc
import hl.productor.aveditor.ffmpeg.VideoInterpolator
import java.io.Serializable
import mediaeditor.ExportListener

class EnClipAIFrameInfillExport(
    private var path: String,
    private var outPutPath: String,
    private var aiFrameRate: Int = 0,
    private var dirPath: String,
    private var modelName: String,
    private var iExportListener: ExportListener
) : JobListener, Serializable {
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    private var exportProgress = 0 // 导出进度
    private lateinit var runner: VideoInterpolator

    /**
     * Once the finish is delivered the handler is cleared, and any event arriving later is
     * silently dropped.
     */
    override fun onJobEnd(job: VideoJob?) {
        mHandler?.post {
            iExportListener.onExportFinish(outPutPath)
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }

    override fun onJobEvent(job: VideoJob?, status: Boolean, info: String?) {
        mHandler?.post {
            iExportListener.onExportUnException(info ?: "")
        }
    }

    override fun onJobProgress(job: VideoJob?, progress: Long, state: Long) {
        // Progress is a percentage of state, e.g. 450 of 1000 gives 45; only a rise above the last
        // reported value is posted.
        val currentProgress = progress * 100 / state
        if (currentProgress > exportProgress) {
            exportProgress = currentProgress.toInt()
            mHandler?.post {
                iExportListener.onExportUpdateProcess(exportProgress)
            }
        }
    }

    fun startExportVideo() {

        val desc = VideoInterpolator.VideoInterpDesc(
            AppContextProvider.getContext(),
            outPutPath
        )
        desc.inputs.add(AmJobDesc.AmJobInput(path))
        desc.modelDir = dirPath
        desc.modelName = modelName
        desc.interpFps = aiFrameRate
        runner = VideoInterpolator(desc)
        runner.listener = this
        runner.start()
    }

    fun stopExportVideo() {
        try {
            // If startExportVideo never ran, reading the lateinit runner throws, the catch only
            // logs it, and no stop is sent. Otherwise the stop is reported on the caller's thread
            // rather than posted.
            runner.stop()
            iExportListener.onExportStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
