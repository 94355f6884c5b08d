/*
 * Forwards Aria download callbacks to the MaterialDetailActivity given to setListener, so
 * setListener must run before any task callback. Each callback matches materials by comparing
 * their downZipUrl with the task key, then copies progress, percent and a download state onto
 * every match. Start, stop and complete refresh each matching adapter row and the view model's
 * entry. Running instead updates the view model's list and re-posts it whole. Cancel hands the
 * task to TaskCancelCoroutine, and complete starts MaterialUnzipCoroutine on the IO scope for the
 * material that finished.
 */
package com.obsavel.inshow.creator.ui.material.detail

import android.os.Bundle
import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.enums.DownloadStatus
import com.obsavel.framework.common.utils.StatisticsAgent
import com.obsavel.framework.core.ext.launchOnIO
import logging.Logger2
import app.materialdetail.MaterialUnzipCoroutine
import app.materialdetail.TaskCancelCoroutine
import kotlin.jvm.internal.Ref

class `MaterialDetailActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    /**
     * Null until setListener runs; every callback asserts it non-null.
     */
    private var obj: MaterialDetailActivity? = null

    override fun onTaskCancel(task: DownloadTask) {
        val activity = obj!!
        Logger2.LoggerInstance.log("taskCancel: " + task + " " + Thread.currentThread().name)
        activity.launchOnIO { TaskCancelCoroutine(activity, task, null).invokeSuspend(Unit) }
    }

    override fun onTaskComplete(task: DownloadTask) {
        val activity = obj!!
        Logger2.LoggerInstance.log("taskComplete: " + task + " " + Thread.currentThread().name + " " + task.percent)
        var completedMaterial: MaterialEntity? = null
        // -1 and null mean no material matched, so no unzip starts.
        var completedIndex = -1
        // Every match is updated and logged, but only the last match in adapter order is unzipped.
        activity.adapter.data.forEachIndexed { index, entity ->
            if (entity.downZipUrl == task.key) {
                val bundle = Bundle()
                entity.id?.let {
                    bundle.putInt("material_id", it.toInt())
                }
                StatisticsAgent.onFbEvent("预览页面下载成功_画中画", bundle)
                completedMaterial = entity
                completedIndex = index
                entity.downloadProgress = task.currentProgress
                entity.downloadPercent = task.percent
                entity.downloadState = DownloadStatus.COMPLETED.state
                activity.adapter.notifyItemChanged(index)
                activity.viewModel.updateMaterialEntry(entity)
            }
        }
        if (completedMaterial != null) {
            // Material and position are passed to the unzip coroutine in Ref holders.
            val material = Ref.ObjectRef<MaterialEntity?>().apply { element = completedMaterial }
            val position = Ref.IntRef().apply { element = completedIndex }
            activity.launchOnIO { MaterialUnzipCoroutine(material, activity, position) }
        }
    }

    override fun onTaskRunning(task: DownloadTask) {
        val activity = obj!!
        Logger2.LoggerInstance.log("taskRunning: " + task + " " + Thread.currentThread().name + " " + task.percent)
        val viewModel = activity.viewModel
        // The entities are changed in place in the view model's current list; when it is null,
        // setMaterials still receives null.
        val materials = activity.viewModel.materials.value
        materials?.forEach { entity ->
            if (entity.downZipUrl == task.key) {
                entity.downloadProgress = task.currentProgress
                entity.downloadPercent = task.percent
                entity.downloadState = DownloadStatus.DOWNLOADING.state
            }
        }
        // Re-posting the list lets observers of materials see the new progress without a per-row
        // adapter notify here.
        viewModel.setMaterials(materials)
    }

    override fun onTaskStart(task: DownloadTask) {
        val activity = obj!!
        Logger2.LoggerInstance.log("taskStart: " + task + " " + Thread.currentThread().name)
        activity.adapter.data.forEachIndexed { index, entity ->
            if (entity.downZipUrl == task.key) {
                // Stores the Aria task's entity id on the matching material.
                entity.downloadTaskId = task.entity.id
                entity.downloadProgress = task.currentProgress
                entity.downloadPercent = task.percent
                entity.downloadState = DownloadStatus.DOWNLOADING.state
                activity.adapter.notifyItemChanged(index)
                activity.viewModel.updateMaterialEntry(entity)
            }
        }
    }

    override fun onTaskStop(task: DownloadTask) {
        val activity = obj!!
        Logger2.LoggerInstance.log("taskStop: " + task + " " + Thread.currentThread().name)
        activity.adapter.data.forEachIndexed { index, entity ->
            if (entity.downZipUrl == task.key) {
                entity.downloadProgress = task.currentProgress
                entity.downloadPercent = task.percent
                // A stopped task is shown as paused with the progress it reached.
                entity.downloadState = DownloadStatus.PAUSED.state
                activity.adapter.notifyItemChanged(index)
                activity.viewModel.updateMaterialEntry(entity)
            }
        }
    }

    override fun setListener(listener: Any?) {
        // Binds the activity that receives all later callbacks; a non-activity argument makes the
        // cast fail.
        obj = listener as MaterialDetailActivity?
    }
}
