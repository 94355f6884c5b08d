/*
 * Runs the controller's draw, turning any thrown exception into a failed Result.
 */
package com.sysalor.quickart.ui.create

internal class DrawResultStep(private val controller: NativeCreateController) {
    suspend operator fun invoke(): Result<Unit> = runCatching { controller.runDraw() }
}
