/*
 * A zero-argument callback whose invocation deliberately has no effect.
 */
package com.sysalor.quickart.ui.activity

internal object ColdStartNoOpCallback : Function0<Unit> {
    override fun invoke() {
        // Intentionally does nothing.
    }
}
