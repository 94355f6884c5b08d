/*
 * Runs one video-tool export job, such as a trim, a cut-out, a multi-segment trim, a compression,
 * an audio extraction or a GIF conversion, chosen by toolsExportType. The job runs on an
 * AmFFmpegCmdRunner. startExportVideo builds the job description for the chosen type, creates the
 * runner, registers this object as its JobListener and starts it. The runner's callbacks are
 * posted to the main looper, where they are forwarded to iExportListener. The handler is cleared
 * once the job ends, so any callback after that is dropped.
 */
package com.obsavel.libenjoyvideoeditor

import appcontext.AppContextProvider
import compress.CompressSizeUtil
import jobs.JobListener
import jobs.VideoJob

import android.content.Context
import android.os.Handler
import android.os.Looper

import com.facebook.appevents.internal.d_2
import com.obsavel.libenjoyvideoeditor.database.MediaClipTrim
import com.obsavel.libenjoyvideoeditor.tool.ToolsExportType

import hl.productor.aveditor.MediaSourceInfo
import hl.productor.aveditor.ffmpeg.AmFFmpegCmdRunner
import hl.productor.aveditor.ffmpeg.AmJobDesc
import hl.productor.aveditor.ffmpeg.VideoEncSetting

import java.io.Serializable

import listener.ExportListener

/*
 * 视频工具导出
 * */

class EnVideoToolsExport(
    private val context: Context? = null,
    private val toolsExportType: ToolsExportType = ToolsExportType.TRIM_SELECT,
    private val path: String,
    private val outPutPath: String,
    private var trimStartTime: Int = 0,
    private var trimEndTime: Int = 0,
    private val compressScale: String = "",
    private val mediaClipTrimList: ArrayList<MediaClipTrim>? = null,
    private var iExportListener: ExportListener
) : Serializable, JobListener {
    /**
     * Assigned only inside startExportVideo's branches; the early returns leave it unset, so
     * stopExportVideo then throws UninitializedPropertyAccessException, which its catch absorbs.
     */
    private lateinit var runner: AmFFmpegCmdRunner
    /**
     * Last reported percentage, from 0 to 100; it only increases within one run and is reset at
     * each start.
     */
    private var exportProgress = 0
    /**
     * Moves runner callbacks onto the main thread; set to null in handleJobEnd so that later posts
     * are skipped.
     */
    private var mHandler: Handler? = Handler(Looper.getMainLooper())
    fun startExportVideo() {
        exportProgress = 0

        val ary = ArrayList<String>()
        ary.add(path)
        val jobSetting: AmJobDesc?
        val videoEncSetting: VideoEncSetting?
        when (toolsExportType) {
            ToolsExportType.TRIM_SELECT -> {
                jobSetting = AmJobDesc(AppContextProvider.getAppContext(), outPutPath)
                // Times are multiplied by 1000 before being passed to AmJobInput; for example,
                // 1500 becomes 1,500,000.
                jobSetting.inputs.add(AmJobDesc.AmJobInput(path, trimStartTime.toLong() * 1000, trimEndTime.toLong() * 1000))
                videoEncSetting = VideoEncSetting()
                videoEncSetting.rcmode = 0
                videoEncSetting.crf = 22
                runner = AmFFmpegCmdRunner()
                runner.createAVTrimmer(jobSetting, videoEncSetting)
            }
            // Removes the selected range by keeping two inputs, from 0 to the start and from the
            // end to Long.MAX_VALUE. For start 2000 and end 5000 these are [0, 2000000] and
            // [5000000, MAX].
            ToolsExportType.TRIM_DELETE_SELECT -> {
                jobSetting = AmJobDesc(AppContextProvider.getAppContext(), outPutPath)
                jobSetting.inputs.add(AmJobDesc.AmJobInput(path, 0L, trimStartTime.toLong() * 1000))
                jobSetting.inputs.add(
                    AmJobDesc.AmJobInput(
                        path,
                        trimEndTime.toLong() * 1000,
                        Long.MAX_VALUE)
                )
                videoEncSetting = VideoEncSetting()
                videoEncSetting.rcmode = 0
                videoEncSetting.crf = 22
                runner = AmFFmpegCmdRunner()
                runner.createAVTrimmer(jobSetting, videoEncSetting)
            }
            ToolsExportType.MULTI_TRIM -> {
                // Without a clip list nothing starts and the listener receives no callback.
                if (mediaClipTrimList != null) {
                    jobSetting = AmJobDesc(AppContextProvider.getAppContext(), outPutPath)
                    // Adds one input per clip, in list order; an empty list still builds a job,
                    // with no inputs.
                    mediaClipTrimList.forEach { clipTrim ->
                        jobSetting!!.inputs.add(
                            AmJobDesc.AmJobInput(
                                path,
                                clipTrim.startTime.toLong() * 1000,
                                clipTrim.endTime.toLong() * 1000
                            )
                        )
                    }
                    videoEncSetting = VideoEncSetting()
                    videoEncSetting.rcmode = 0
                    videoEncSetting.crf = 22
                    runner = AmFFmpegCmdRunner()
                    runner.createAVTrimmer(jobSetting, videoEncSetting)
                } else {
                    return
                }
            }
            ToolsExportType.COMPRESS -> {
                // 选择压缩比例
                val compressSize = CompressSizeUtil.getCompressSize(path, compressScale)
                val desc = AmFFmpegCmdRunner.AmCompressDesc(
                    AppContextProvider.getAppContext(),
                    outPutPath
                )
                desc.inputs.add(
                    AmJobDesc.AmJobInput(
                        path,
                        trimStartTime.toLong() * 1000,
                        trimEndTime.toLong() * 1000
                    )
                )
                val videoSetting: VideoEncSetting = desc.videoEncSetting
                videoSetting.width = compressSize[0]
                videoSetting.height = compressSize[1]
                val info = MediaSourceInfo(path)
                var lossless_compress = true
                // Lossless mode is chosen only when the target size equals the source size in both
                // dimensions.
                if (compressSize[0] != info.getWidth() || compressSize[1] != info.getHeight()) {
                    lossless_compress = false
                }
                if (lossless_compress) {
                    desc.setLosslessCompress(info)
                } else {
                    desc.setDefaultCompress(info)
                }
                runner = AmFFmpegCmdRunner()
                runner.createCompress(desc, false)
            }
            // 转音频
            ToolsExportType.TO_AUDIO -> {
                val jobSetting2 = AmJobDesc(
                    AppContextProvider.getAppContext(),
                    outPutPath
                )
                jobSetting2.inputs.add(
                    AmJobDesc.AmJobInput(path, trimStartTime * 1000L,
                        trimEndTime * 1000L)
                )
                runner = AmFFmpegCmdRunner()
                runner.createAudioTrimmer(jobSetting2)
            }
            // 视频裁剪并压缩
            ToolsExportType.TRIM_COMPRESS -> {
                // 选择压缩比例
                val info = MediaSourceInfo(path)
                // Takes the shorter side; for example, 1920x1080 gives 1080, which is above 720
                // and so is scaled down, while 1280x720 keeps its size.
                val srcShortWidth =
                    if (info.getWidth() > info.getHeight()) info.getHeight() else info.getWidth()
                val srcPixels: Int
                var outWidth = info.getWidth()
                var outHeight = info.getHeight()
                srcPixels = srcShortWidth
                // 短边不超过720时保持原分辨率
                if (srcPixels > 720) {
                    val compressSize = CompressSizeUtil.getCompressSize(
                        path,
                        d_2.M().getString(R.string.compress_p720)
                    )
                    outWidth = compressSize[0]
                    outHeight = compressSize[1]
                }
                val desc =
                    AmFFmpegCmdRunner.AmCompressDesc(AppContextProvider.getAppContext(), outPutPath)
                desc.inputs.add(
                    AmJobDesc.AmJobInput(
                        path, trimStartTime.toLong() * 1000,
                        trimEndTime.toLong() * 1000
                    )
                )
                val videoSetting: VideoEncSetting = desc.videoEncSetting
                videoSetting.width = outWidth
                videoSetting.height = outHeight
                desc.setDefaultCompress(info)
                // Overrides the fast-encode setting after setDefaultCompress, so this call must
                // stay after it.
                desc.videoEncSetting.setFastEnc(false)
                runner = AmFFmpegCmdRunner()
                runner.createCompress(desc, false)
            }
            // 转换为GIF
            ToolsExportType.TO_GIF -> {
                val info = MediaSourceInfo(path)
                val desc =
                    AmFFmpegCmdRunner.AmCompressDesc(AppContextProvider.getAppContext(), outPutPath)
                // An end before the start or not above 0 falls back to the source duration; for
                // example, start 0 and end 0 exports the whole file.
                if (trimEndTime < trimStartTime || trimEndTime <= 0) {
                    trimEndTime = (info.getDuration()).toInt()
                }
                desc.inputs.add(
                    AmJobDesc.AmJobInput(
                        path, trimStartTime.toLong() * 1000,
                        trimEndTime.toLong() * 1000
                    )
                )
                val videoSetting: VideoEncSetting = desc.videoEncSetting
                videoSetting.width = info.getWidth()
                videoSetting.height = info.getHeight()
                runner = AmFFmpegCmdRunner()
                // This is the only branch that passes true to createCompress.
                runner.createCompress(desc, true)
            }
            else -> {
                return
            }
        }
        // The listener must be registered before start so that no early callback is missed.
        runner.jobListener = this
        runner.start()
    }

    fun stopExportVideo() {
        try {
            runner.stop()
            iExportListener?.onExportStop()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onJobEvent(e: VideoJob?, z: Boolean, s: String?) {
        mHandler?.apply {
            post { handleJobEvent(s) }
        }
    }

    override fun onJobProgress(e: VideoJob?, complete: Long, total: Long) {
        // Integer percentage; complete 250 of total 1000 gives 25. A post happens only when the
        // value rises, so repeated values are not sent again.
        val currentProgress = (complete * 100 / total)
        if (currentProgress > exportProgress) {
            exportProgress = currentProgress.toInt()
            mHandler?.apply {
                // The posted task reads exportProgress when it runs, so it may report a later
                // value than the one that triggered it.
                post { handleJobProgress() }
            }
        }
    }

    override fun onJobEnd(e: VideoJob?) {
        mHandler?.apply {
            post { handleJobEnd() }
        }
    }

    private fun handleJobEvent(s: String?) {
        // A null message is passed on as an empty string.
        iExportListener.onExportUnException(s ?: "")
    }

    private fun handleJobProgress() {
        iExportListener.onExportUpdateProcess(exportProgress)
    }

    private fun handleJobEnd() {
        iExportListener.onExportFinish(outPutPath)
        // Drops any pending progress or event posts so that none arrive after onExportFinish.
        mHandler?.run {
            removeCallbacksAndMessages(null)
        }
        mHandler = null
    }
}
