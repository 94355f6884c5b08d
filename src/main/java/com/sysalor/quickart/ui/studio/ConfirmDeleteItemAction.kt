/*
 * Deletes the given item, then refreshes and calls onChanged; unlike the batch action, it checks
 * neither attachment nor deletability.
 */
package com.sysalor.quickart.ui.studio

import kotlin.Unit

internal class ConfirmDeleteItemAction(
    private val controller: NativeStudioController,
    private val item: NativeStudioStore.StudioItem
) : () -> Unit {
    override fun invoke() {
        controller.deleteItem(item)
        controller.refreshList()
        controller.onChanged()
    }
}
