/*
 * Polls the shared worker result for one enhance item until the worker finishes, the item leaves
 * the store, or the controller is no longer alive. A finished success goes to onSuccess with the
 * hp286 string and anything else to onFailure. The loop then clears enhancePollId, and that field
 * acts as the token: only the poll whose id still matches it keeps running.
 */
package com.sysalor.quickart.ui.studio

import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.delay

// Checks the worker result once a second while this item is still the active enhance job.
internal suspend fun NativeStudioController.pollEnhanceResultLoop(id: Long) {
    if (enhancePollId != id) return
    delay(1000)
    while (true) {
        if (!isAlive()) {
            enhancePollId = null
            return
        }
        val items = NativeStudioStore.instance.items(0, Int.MAX_VALUE)
        if (items.none { it.id == id }) {
            enhancePollId = null
            return
        }
        val result = WorkerLauncher.lastResult
        val state = result?.get("state") as? String
        // A missing map or state is treated as failure with code -1 and an empty map.
        if (result == null || state == null) {
            onFailure(id, -1, LinkedHashMap())
            enhancePollId = null
            return
        }
        if (state == "running") {
            handleRunning(id, result)
        } else {
            val code = result["errorCode"] as? Int ?: -1
            if (result["state"] == "success" && code == 0) {
                val output = context.getString(R.string.hp286)
                onSuccess(id, output, result)
            } else {
                onFailure(id, code, result)
            }
            enhancePollId = null
        }
        // This exits when the field was cleared above or now holds a newer id.
        if (enhancePollId != id) return
        delay(1000)
    }
}
