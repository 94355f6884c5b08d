/*
 * Runs refreshPayState on the IO dispatcher, suspending until it finishes.
 */
package com.sysalor.quickart.ui.activity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun onResumeRefresh() {
    withContext(Dispatchers.IO) { refreshPayState() }
}
