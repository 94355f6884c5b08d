/*
 * Reports two studio badge states: whether an unseen, risk-free item with result status 0 exists,
 * and whether work is running.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.ui.studio.NativeStudioStore

internal class StudioBadgesQuery {

    suspend fun load(): Pair<Boolean, Boolean> {
        val hasNewStudioItem = NativeStudioStore.items(0, Int.MAX_VALUE).any { it.isNew && it.resultStatus == 0 && !it.isRisk }
        // A null status map counts as not running, so only a current task can then make this true.
        val workerRunning = NativeStudioStore.currentTask() != null || WorkerLauncher.statusMap?.get("state") == "running"
        return Pair(hasNewStudioItem, workerRunning)
    }
}
