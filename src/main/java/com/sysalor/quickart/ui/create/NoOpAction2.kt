/*
 * Another zero-argument callback that does nothing when invoked.
 */
package com.sysalor.quickart.ui.create

private object NoOpAction2 : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
