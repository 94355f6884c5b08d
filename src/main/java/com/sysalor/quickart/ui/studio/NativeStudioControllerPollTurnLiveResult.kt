/*
 * Polls the shared worker result for one turn-live item once a second until the worker finishes,
 * the item leaves the store, or the controller is no longer alive. A finished success always goes
 * to onLiveSuccess and any other finished state to onFailure, after which turnLivePollId is
 * cleared.
 */
package com.sysalor.quickart.ui.studio

import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.delay

// Checks the worker result once a second while this item is still the active turn-live job.
internal suspend fun NativeStudioController.pollTurnLiveResultLoop(id: Long) {
    if (turnLivePollId != id) return
    delay(1000)
    while (true) {
        if (!isAlive()) {
            turnLivePollId = null
            return
        }
        val items = NativeStudioStore.instance.items(0, Int.MAX_VALUE)
        if (items.none { it.id == id }) {
            turnLivePollId = null
            return
        }
        val result = WorkerLauncher.lastResult
        val state = result?.get("state") as? String
        if (result == null || state == null) {
            onFailure(id, -1, LinkedHashMap())
            turnLivePollId = null
            return
        }
        if (state == "running") {
            handleRunning(id, result)
        } else {
            val code = result["errorCode"] as? Int ?: -1
            if (result["state"] == "success" && code == 0) {
                val output = context.getString(R.string.hp286)
                onLiveSuccess(id, output, result)
            } else {
                onFailure(id, code, result)
            }
            turnLivePollId = null
        }
        // This stops once turnLivePollId was cleared or now holds another id, so a newer turn-live
        // poll replaces this one instead of running alongside it.
        if (turnLivePollId != id) return
        delay(1000)
    }
}
