package com.obsavel.inshow.edit.ui.netexport

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadGroupTask

/**
 * Aria listener proxy for NetExportActivity (what the Aria annotation processor generates for its
 * @DownloadGroup methods; the processor is not available, so it is kept by hand). Each callback
 * forwards to the annotated method of the activity given in setListener.
 */
class `NetExportActivity$$DownloadGroupListenerProxy` : AptNormalTaskListener<DownloadGroupTask>() {
    private var obj: NetExportActivity? = null

    override fun onTaskComplete(task: DownloadGroupTask) {
        obj!!.onGroupDownloadComplete(task)
    }

    override fun onTaskFail(task: DownloadGroupTask, e: Exception?) {
        obj!!.onGroupDownloadFail(task)
    }

    override fun onTaskRunning(task: DownloadGroupTask) {
        obj!!.onGroupDownloadRunning(task)
    }

    override fun setListener(target: Any) {
        obj = target as NetExportActivity
    }
}
