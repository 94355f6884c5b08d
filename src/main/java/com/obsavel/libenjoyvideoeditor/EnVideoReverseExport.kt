/*
 * Reverses a time range of one clip into outPutPath using AmAVReverser and passes the job's
 * callbacks to an ExportListener on the main thread. startExportVideo builds the job description
 * and fixed encoder settings, then registers this class as the job's listener before it starts the
 * job. The end, event and progress callbacks are posted through a main-looper handler. That
 * handler is cleared after the job ends.
 */
package com.obsavel.libenjoyvideoeditor

import appcontext.AppContextProvider
import job.JobListener
import job.VideoJob
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obsavel.libenjoyvideoeditor.database.MediaClip
import hl.productor.aveditor.ffmpeg.AmAVReverser
import hl.productor.aveditor.ffmpeg.AmJobDesc
import hl.productor.aveditor.ffmpeg.VideoEncSetting
import java.io.Serializable
import editor.ExportListener

class EnVideoReverseExport(
    private var context: Context,
    private var mediaClip: MediaClip,
    private var outPutPath: String,
    private var reverseStartTime: Int = 0,
    private var reverseEndTime: Int = 0,
    private var iExportListener: ExportListener
) : JobListener,
    Serializable {
    /**
     * This is set to null once the job ends, so any events after that are dropped.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    private lateinit var runner: AmAVReverser
    private var exportProgress: Int = 0

    fun startExportVideo() {
        val desc = AmJobDesc(
            AppContextProvider.getContext(), outPutPath
        )
        // The times are scaled by 1000 as Long values, so 2500 becomes 2500000 without Int
        // overflow.
        desc.inputs.add(
            AmJobDesc.AmJobInput(
                mediaClip.path,
                reverseStartTime * 1000.toLong(), reverseEndTime * 1000.toLong()
            )
        )
        val setting = VideoEncSetting()
        // These encoder settings are fixed for every reverse.
        setting.rcmode = 0
        setting.crf = 22
        runner = AmAVReverser(desc, setting)
        runner.listener = this
        runner.start()
    }

    /**
     * Stops the runner and reports the stop straight to the listener, not through the handler.
     * Exceptions are only printed.
     */
    fun stopExportVideo() {
        try {
            runner.stop()
            iExportListener.onExportStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onJobEnd(job: VideoJob?) {
        mHandler?.post {
            iExportListener.onExportFinish(outPutPath)
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
        }
    }

    override fun onJobEvent(job: VideoJob?, isFatal: Boolean, what: String?) {
        // Every event is passed on as an export exception, fatal or not.
        mHandler?.post {
            iExportListener.onExportUnException(what ?: "")
        }
    }

    override fun onJobProgress(job: VideoJob?, cur: Long, total: Long) {
        // Long integer division gives a whole percent: cur 450 of total 1000 gives 45. Only rising
        // values are posted.
        val current = cur * 100 / total
        if (current > exportProgress) {
            exportProgress = current.toInt()
            mHandler?.post {
                iExportListener.onExportUpdateProcess(exportProgress)
            }
        }
    }

}
