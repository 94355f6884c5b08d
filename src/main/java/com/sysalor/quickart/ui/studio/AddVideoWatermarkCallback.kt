/*
 * Turns a string callback into a coroutine result, resuming with null when the string is blank.
 */
package com.sysalor.quickart.ui.studio

import kotlinx.coroutines.CancellableContinuation

internal class AddVideoWatermarkCallback(
    private val continuation: CancellableContinuation<String?>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Once the continuation is cancelled or already resumed, later calls are ignored.
        if (continuation.isActive) {
            continuation.resumeWith(
                Result.success(if (p1.isBlank()) null else p1)
            )
        }
    }
}
