package com.sysalor.quickart.ui.studio

/**
 * Wraps a retry callback as a function object that calls it.
 */
private class RetryItemAction(
    private val startRetry: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        startRetry()
    }
}
