/*
 * Handles Aria single-file download callbacks for the FaceSwapExportActivity bound through
 * setListener. Running updates advance its progress bar. Failure logs result and failure events
 * and opens the failure dialog. Completion copies the file to outputPath and opens the export
 * result page, which closes this one.
 */
package com.obsavel.inshow.edit.ui.export.faceswap

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.obsavel.framework.common.router.routeTo
import com.obsavel.framework.common.utils.FileUtil
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.launchOnIO
import com.obsavel.framework.core.ext.withMainContext
import logging.Logger2 as EnVideoLog

class `FaceSwapExportActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private var obj: FaceSwapExportActivity? = null

    override fun onTaskComplete(task: DownloadTask) {
        val obj = this.obj!!
        // 任务执行完成的状态
        obj.launchOnIO {
            // The downloaded file is copied to the user's output path off the main thread, then
            // the result page opens with it and this page closes, on the main thread.
            FileUtil.copyFile(obj.downloadPath, obj.outputPath)
            withMainContext {
                // These values come from fields filled in initData, including the lateinit
                // outputPath, so initData must have run before a download completes.
                obj.routeTo("/melvalio/export_result", {
                    withString("template_complete_video_path", obj.outputPath)
                    withInt("video_width", obj.exportWidth)
                    withInt("video_height", obj.exportHeight)
                    withInt("template_complete_video_duration", obj.completeVideoDuration)
                    withBoolean("template_from_edit", true)
                    withString("template_type", obj.templateType)
                })
                obj.finish()
            }
        }
    }

    override fun onTaskFail(task: DownloadTask, e: Exception?) {
        val obj = this.obj!!
        StatisticsAgent.onFbEvent("开始换脸_获取结果失败")
        StatisticsAgent.onFbEvent("开始换脸_下载图片失败")
        // The activity's faceChangeExportFailed flag chooses which of the two closing failure
        // events is logged.
        StatisticsAgent.onFbEvent(if (obj.faceChangeExportFailed) "换脸导出失败" else "换脸请求失败")
        // 任务失败状态
        EnVideoLog.i("taskFail: $task ${Thread.currentThread().name}")
        obj.showExportFailed()
    }

    override fun onTaskRunning(task: DownloadTask) {
        val obj = this.obj!!
        // 任务执行中的状态
        EnVideoLog.i("taskRunning: $task ${Thread.currentThread().name} ${task.percent}")
        // A single download adds up to a quarter of the bar on top of the offset; for example, 100
        // percent with an offset of 60 gives 100/4+60 = 85.
        obj.updateProgress((task.percent / 4) + obj.progressOffset)
    }

    override fun setListener(target: Any) {
        obj = target as FaceSwapExportActivity
    }
}
