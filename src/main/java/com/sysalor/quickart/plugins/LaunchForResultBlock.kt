package com.sysalor.quickart.plugins

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the block, treating a failure as a null result, then switches to the main dispatcher to deliver it.
internal suspend fun ChannelResult.launchForResultBlock(
    block: suspend () -> Any?,
) {
    // Any exception from block becomes null, so delivery still happens.
    val data = runCatching { block() }.getOrNull()
    // Delivery always runs on the main dispatcher.
    withContext(Dispatchers.Main) {
        this@launchForResultBlock.deliverLaunchResult(data)
    }
}
