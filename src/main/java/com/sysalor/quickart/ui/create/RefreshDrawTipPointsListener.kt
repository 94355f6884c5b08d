/*
 * Ignores its string argument and refreshes the controller's draw tips, discarding any failure.
 */
package com.sysalor.quickart.ui.create

private class RefreshDrawTipPointsListener(private val controller: NativeCreateController) : (String) -> Unit {
    override fun invoke(it: String) {
        runCatching { NativeCreateController.refreshDrawTips(controller) }
    }
}
