/*
 * No-argument callback object whose invocation has no effect.
 */
package com.sysalor.quickart.ui.activity

private object OnCreateCallback : () -> Unit {
    override fun invoke() {}
}
