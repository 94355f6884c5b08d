/*
 * Wraps a no-argument closing action as a one-argument callback that ignores its argument.
 */
package com.sysalor.quickart.ui.activity

import java.util.Objects

internal class ColdStartClosedCallback(private val onClosed: () -> Unit) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        Objects.toString(p1)
        onClosed()
    }
}
