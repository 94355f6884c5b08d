/*
 * Reports a worker error with a null first argument and a fixed tag.
 */
package com.sysalor.quickart.ui.chat

internal suspend fun ChatViewModel.showWorkerError() {
    reportWorkerError(null, "ai-worker-1406")
}
