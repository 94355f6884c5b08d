/*
 * Deletes every selected item that still exists and is deletable, then clears the selection and
 * refreshes once after the loop.
 */
package com.sysalor.quickart.ui.studio

import kotlin.Unit

internal class ConfirmBatchDeleteAction(
    private val controller: NativeStudioController
) : () -> Unit {
    override fun invoke() {
        if (controller.isAttached()) {
            // Indexes all stored items by id so each selected id is a map lookup; ids with no
            // stored item are skipped.
            val snapshot = NativeStudioStore.query(0, Int.MAX_VALUE)
            val lookup = snapshot.associateBy { it.id }
            
            // The loop walks a copied list rather than the live selection.
            val selectedIds = controller.selectedIds.toList()
            
            for (id in selectedIds) {
                val item = lookup[id.toLong()]
                if (item != null && controller.isDeletable(item)) {
                    controller.deleteItem(item)
                }
            }
            
            controller.clearSelection()
            controller.refreshList()
            controller.onChanged()
        }
    }
}
