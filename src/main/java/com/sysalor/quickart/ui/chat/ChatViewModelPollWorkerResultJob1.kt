package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.plugins.worker.WorkerLauncher
import kotlinx.coroutines.delay

internal suspend fun pollWorkerResultJob(viewModel: ChatViewModel) {
    // Poll once a second, at most 180 times, while polling stays active
    var attempts = 0
    while (viewModel.pollingActive.value == true && attempts < 180) {
        delay(1000L)
        attempts++
        viewModel.applyWorkerResults(WorkerLauncher.results)
        viewModel.applyWorkerStatus(WorkerLauncher.results)
    }
    // Still active here means the loop ended by reaching 180 attempts (about three minutes), not
    // by polling being switched off.
    if (viewModel.pollingActive.value == true) viewModel.onPollTimeout()
}
