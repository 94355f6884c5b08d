package com.obsavel.inshow.edit.ui.netexport

import com.arialyy.aria.core.scheduler.AptNormalTaskListener
import com.arialyy.aria.core.task.DownloadTask

/**
 * Aria listener proxy for NetExportActivity (what the Aria annotation processor generates for its
 * @Download methods; the processor is not available, so it is kept by hand). Each callback forwards
 * to the annotated method of the activity given in setListener.
 */
class `NetExportActivity$$DownloadListenerProxy` : AptNormalTaskListener<DownloadTask>() {
    private var obj: NetExportActivity? = null

    override fun onTaskComplete(task: DownloadTask) {
        obj!!.onDownloadComplete(task)
    }

    override fun onTaskFail(task: DownloadTask?, e: Exception?) {
        obj!!.onDownloadFail(task)
    }

    override fun onTaskRunning(task: DownloadTask) {
        obj!!.onDownloadRunning(task)
    }

    override fun setListener(target: Any) {
        obj = target as NetExportActivity
    }
}
