/*
 * Exposes the controller's reportItem as a function value that takes a studio item.
 */
package com.sysalor.quickart.ui.studio

internal class ReportItemReference(
    private val receiver: NativeStudioController
) : (NativeStudioStore.StudioItem) -> Unit {
    override fun invoke(p1: NativeStudioStore.StudioItem) {
        receiver.reportItem(p1)
    }
}
