/*
 * Loads styles on the IO dispatcher and rebuilds the controller's list behind a leading "No style"
 * entry. It then restores the previous selection, notifies the controller and opens any pending
 * style.
 */
package com.sysalor.quickart.ui.create

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadStylesRunner(
    private val controller: NativeCreateController,
    private val previousStyleId: String,
) {
    suspend operator fun invoke() {
        val items = withContext(Dispatchers.IO) { LoadStylesItemsLoader(controller)() }
        // Skips all updates if the controller is no longer active.
        if (!controller.isActive()) return

        runCatching { controller.styles.clear() }
        runCatching { controller.styles.add(StyleItem("", "No style", "", "", "", 0)) }
        runCatching { controller.styles.addAll(items) }

        controller.selectedStyle = runCatching {
            // Falls back to the last entry, which is "No style" when no styles were loaded.
            controller.styles.firstOrNull { it.id == previousStyleId } ?: controller.styles.last()
        }.getOrDefault(StyleItem("", "No style", "", "", "", 0))

        runCatching { controller.notifyStyleChanged() }

        // For example, "open_style:abc" yields "abc".
        val pending = controller.pendingAction
            ?.takeIf { it.startsWith("open_style:") }
            ?.substringAfter(':')

        if (pending != null) {
            runCatching { controller.openStyle(pending) }
        }
    }
}
