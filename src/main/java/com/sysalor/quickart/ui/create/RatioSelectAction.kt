/*
 * Applies one aspect ratio: it stores the ratio on the controller, shows its label and icon in the
 * ratio row, then refreshes the selection, switches to TYPE mode and notifies the controller.
 */
package com.sysalor.quickart.ui.create

class RatioSelectAction(
    private val controller: NativeCreateController,
    private val ratio: AspectRatio,
) : () -> Unit {
    override fun invoke() = applyRatio()
    fun applyRatio() {
        controller.selectedRatio = ratio
        controller.ratioItemBinding.label.text = ratio.label(controller.activity)
        controller.ratioItemBinding.icon.setImageResource(ratio.iconRes)
        // Each follow-up call is wrapped on its own, so one failure does not skip the later ones.
        runCatching { controller.updateSelection() }
        runCatching { controller.setCreateMode(NativeCreateController.CreateOptionMode.TYPE) }
        runCatching { NativeCreateController.onRatioApplied(controller) }
    }
}
