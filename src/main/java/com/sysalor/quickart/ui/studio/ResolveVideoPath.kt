/*
 * Forwards the video to shareVideoPath and returns its result unchanged, null included.
 */
package com.sysalor.quickart.ui.studio

internal suspend fun NativeStudioController.resolveVideoPath(video: String): String? {
    return shareVideoPath(video)
}
