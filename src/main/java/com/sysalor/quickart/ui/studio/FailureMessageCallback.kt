/*
 * Supplies a shared no-argument callback that does nothing when invoked.
 */
package com.sysalor.quickart.ui.studio

internal object FailureMessageCallback : () -> Unit {
    override fun invoke() {}
}
