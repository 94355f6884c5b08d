/*
 * Polls the shared worker result for one retry item, stopping once the controller is not alive,
 * the item is gone from the store, or the worker leaves the running state. Unlike the enhance and
 * turn-live polls, a success here is routed by the item's current type. retryPollId is the token
 * that keeps this loop going.
 */
package com.sysalor.quickart.ui.studio

import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.delay

// Checks the worker result once a second while this item is still the active retry job.
internal suspend fun NativeStudioController.pollRetryResultLoop(id: Long) {
    if (retryPollId != id) return
    delay(1000)
    while (true) {
        if (!isAlive()) {
            retryPollId = null
            return
        }
        val items = NativeStudioStore.instance.items(0, Int.MAX_VALUE)
        if (items.none { it.id == id }) {
            retryPollId = null
            return
        }
        val result = WorkerLauncher.lastResult
        val state = result?.get("state") as? String
        if (result == null || state == null) {
            onFailure(id, -1, LinkedHashMap())
            retryPollId = null
            return
        }
        if (state == "running") {
            handleRunning(id, result)
        } else {
            // A missing or non-Int errorCode becomes -1, so success needs the state "success" and
            // an Int code of exactly 0.
            val code = result["errorCode"] as? Int ?: -1
            if (result["state"] == "success" && code == 0) {
                // The store is read again so the routing uses the item's type as it is now, not
                // the earlier snapshot.
                val liveSource = NativeStudioStore.instance.items(0, Int.MAX_VALUE)
                    .firstOrNull { it.id == id }
                // Items of type 2 finish through the live success path.
                if (liveSource != null && liveSource.type == 2) {
                    val output = context.getString(R.string.hp286)
                    onLiveSuccess(id, output, result)
                } else {
                    val output = context.getString(R.string.hp286)
                    onSuccess(id, output, result)
                }
            } else {
                onFailure(id, code, result)
            }
            retryPollId = null
        }
        if (retryPollId != id) return
        delay(1000)
    }
}
