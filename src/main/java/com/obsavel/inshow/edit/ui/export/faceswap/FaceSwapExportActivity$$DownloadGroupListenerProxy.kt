/*
 * Handles Aria download-group callbacks for the FaceSwapExportActivity bound through setListener.
 * Running updates move the activity's progress bar and failures open its failure dialog.
 * Completion adds each downloaded file path to downloadedPaths. Once that list has as many paths
 * as there were replaced materials, it starts renderTemplate on an IO coroutine.
 */
package com.obsavel.inshow.edit.ui.export.faceswap

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadGroupTask
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.launchOnIO
import logging.Logger2 as EnVideoLog
import app.inshow.template.TemplateHolder

class `FaceSwapExportActivity$$DownloadGroupListenerProxy` : AptNormalTaskListener<DownloadGroupTask>() {
    private var obj: FaceSwapExportActivity? = null

    override fun onTaskComplete(
            task: DownloadGroupTask
    ) {
        // setListener must have bound an activity first, or the !! throws.
        val obj = this.obj!!
        EnVideoLog.i("taskGroupComplete: $task ${Thread.currentThread().name}")
        when (obj.materialType) {
            32 -> {
                StatisticsAgent.onFbEvent("开始抠像_下载图片成功")
                StatisticsAgent.onFbEvent("开始抠像_获取结果成功")
            }
            34 -> {
                StatisticsAgent.onFbEvent("开始动漫画_下载图片成功")
                StatisticsAgent.onFbEvent("开始动漫画_获取结果成功")
            }
        }

        obj.updateProgress(80)
        // downloadedPaths is never cleared here, so paths from every completed group add up in the
        // same list.
        for (en in task.entity.subEntities) {
            obj.downloadedPaths?.add(en.filePath)
        }

        // Rendering starts only when the collected count equals the replaced-material count; two
        // null lists also compare equal and start rendering.
        if (obj.downloadedPaths?.size == obj.replaceMaterialPaths?.size) {
            val renderPath = TemplateHolder.exportPath
            obj.launchOnIO {
                obj.renderTemplate(renderPath, obj.downloadedPaths)
            }
        }
    }

    override fun onTaskFail(
            task: DownloadGroupTask,
            e: Exception?
    ) {
        val obj = this.obj!!
        // 任务组失败状态
        EnVideoLog.i("taskFail: $task ${Thread.currentThread().name}")
        obj.showExportFailed()
    }

    override fun onTaskRunning(
            task: DownloadGroupTask
    ) {
        val obj = this.obj!!
        // 任务组执行中的状态
        EnVideoLog.i("taskRunning: $task ${Thread.currentThread().name} ${task.percent}")
        // Group progress adds at most a tenth of the bar on top of the offset; for example, 70
        // percent with an offset of 60 gives 70/10+60 = 67.
        obj.updateProgress((task.percent / 10) + obj.progressOffset)
    }

    override fun setListener(
            target: Any
    ) {
        obj = target as FaceSwapExportActivity
    }
}
