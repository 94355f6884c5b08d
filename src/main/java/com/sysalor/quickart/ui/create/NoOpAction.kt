/*
 * Zero-argument callback whose invocation has no effect.
 */
package com.sysalor.quickart.ui.create

private object NoOpAction : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
