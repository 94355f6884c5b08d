/*
 * Job-completion callback that clears viewModel.currentJob only while it still holds this
 * callback's job.
 */
package com.sysalor.quickart.ui.chat

import kotlinx.coroutines.Job

internal class ChatViewModelPollWorkerResult1(
    private val viewModel: ChatViewModel,
    private val job: Job,
) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        if (viewModel.currentJob == job) viewModel.currentJob = null
    }
}
