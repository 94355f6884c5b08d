/*
 * Suspending step that loads the required count for a consume type inside withContext. It then
 * updates the controller's draw progress and drawing state, but only if that type is still the
 * pending one.
 */
package com.sysalor.quickart.ui.create

import com.sysalor.quickart.plugins.ConfigManager
import com.sysalor.quickart.plugins.worker.WorkerLauncher

import kotlinx.coroutines.J_2
import kotlinx.coroutines.withContext

internal suspend fun updateDrawStateBlock(controller: NativeCreateController, consumeType: String) {
    // falls back to 100000 when the lookup fails
    val count =withContext(J_2.b){
        runCatching { ConfigManager.getRequiredCount(consumeType) }.getOrDefault(100000)
    }

    // If the controller died during the lookup, progress is cleared for the still-pending type and
    // nothing else changes.
    if (!controller.isAlive) {
        if (controller.pendingConsumeType == consumeType) {
            controller.drawProgress = null
        }
        return
    }
    if (controller.pendingConsumeType == consumeType) {
        controller.drawProgress = count
        // This is true only when the worker state map reports exactly "running"; a null map gives
        // false.
        controller.setDrawingState(WorkerLauncher.workState?.get("state") == "running")
    }
}
