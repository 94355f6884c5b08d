/*
 * A click callback whose invocation does nothing, usable wherever a handler is required.
 */
package com.sysalor.quickart.ui.create

internal object FaceTipsDismissAction : () -> Unit {
    override fun invoke() {}
}
