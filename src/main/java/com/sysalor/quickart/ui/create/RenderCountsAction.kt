/*
 * Stores a new count on the controller and updates the count views, then refreshes the create
 * options, switches to TYPE mode and refreshes the draw tips. Each of the last three steps is
 * wrapped, so a failure in one does not stop the next.
 */
package com.sysalor.quickart.ui.create

internal class RenderCountsAction(private val controller: NativeCreateController, private val count: Int) : () -> Unit {
    override fun invoke() {
        controller.currentCount = count
        controller.updateCountViews()
        runCatching { controller.refreshCreateOptions() }
        runCatching { controller.selectOptionMode(NativeCreateController.CreateOptionMode.TYPE) }
        runCatching { NativeCreateController.refreshDrawTips(controller) }
    }
}
