/*
 * Asks the native create controller whether the image at the given path contains NSFW content.
 */
package com.sysalor.quickart.ui.create

import kotlinx.coroutines.CoroutineScope

/**
 * Any exception from containsNsfw is turned into false instead of propagating to the caller.
 */
private suspend fun CoroutineScope.checkNsfw(
  controller: NativeCreateController,
  path: String
): Boolean = runCatching { controller.containsNsfw(path) }.getOrElse { false }
