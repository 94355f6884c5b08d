/*
 * Singleton no-op callback: a Function0 whose invoke does nothing.
 */
package com.sysalor.quickart.ui.chat

internal object NativeChatController1 : Function0<Unit> {
    override fun invoke() {}
}
