/*
 * Wraps buildParams; any exception it throws is rethrown unchanged to the caller.
 */
package com.sysalor.quickart.ui.create

internal suspend fun NativeCreateController.loadDrawParams(
    prompt: String,
    consumeType: String,
    requiredPoints: Int
): Map<String, Any?> {
    return runCatching {
        buildParams(prompt, consumeType, requiredPoints)
    }.getOrThrow()
}
