/*
 * Passes a chosen path to the controller's reverse-prompt handler, ignoring any exception it
 * throws.
 */
package com.sysalor.quickart.ui.create

internal class ReversePromptPathAction(
    private val controller: NativeCreateController
) : (String) -> Unit {
    override fun invoke(path: String) {
        runCatching {
            controller.applyReversePromptPath(path)
        }
    }
}
