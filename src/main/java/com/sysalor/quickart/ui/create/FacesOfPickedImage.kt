/*
 * Asks the native create controller for the faces found in the image at the given path.
 */
package com.sysalor.quickart.ui.create

import kotlinx.coroutines.CoroutineScope

/**
 * Any exception from findFaces yields an empty list instead of propagating to the caller.
 */
private suspend fun CoroutineScope.detectFaces(
  controller: NativeCreateController,
  path: String
): List<Face> = runCatching { controller.findFaces(path) }.getOrElse { emptyList() }
