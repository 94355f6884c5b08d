/*
 * Image click callback that stores the captured index as selectedIndex and then calls
 * notifyImageSelected.
 */
package com.sysalor.quickart.ui.chat

internal class NativeChatControllerRenderImages1211(
    private val controller: NativeChatController,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        controller.selectedIndex = index
        controller.notifyImageSelected()
    }
}
