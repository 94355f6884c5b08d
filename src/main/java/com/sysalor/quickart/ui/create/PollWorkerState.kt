/*
 * Polls WorkerLauncher.status once a second while its state is "running", passing each snapshot to
 * the controller's render and sync calls. After the loop ends, or at once if the state was not
 * running, it passes the final status once more.
 */
package com.sysalor.quickart.ui.create

import com.sysalor.quickart.plugins.worker.WorkerLauncher
import kotlinx.coroutines.delay

internal suspend fun pollWorkerState(controller: NativeCreateController) {
    if (WorkerLauncher.status?.get("state") == "running") {
        delay(1000L)
        while (true) {
            runCatching { controller.renderWorkerStatus(WorkerLauncher.status) }
            runCatching { controller.syncWorkerStatus(WorkerLauncher.status as LinkedHashMap<String, Any?>?) }
            if (WorkerLauncher.status?.get("state") != "running") break
            delay(1000L)
        }
    }
    runCatching { controller.renderWorkerStatus(WorkerLauncher.status) }
    runCatching { controller.syncWorkerStatus(WorkerLauncher.status as LinkedHashMap<String, Any?>?) }
}
