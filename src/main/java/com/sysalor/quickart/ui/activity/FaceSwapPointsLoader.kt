/*
 * Fetches the face swap points for the activity's consume type, returning 100000 whenever the
 * fetch throws.
 */
package com.sysalor.quickart.ui.activity

import com.sysalor.quickart.plugins.ConfigManager

private suspend fun ImagePickActivity.loadFaceSwapPoints(): Int {
    return runCatching {
        ConfigManager.fetchFaceSwapPoints(getFaceSwapConsumeType())
    }.getOrDefault(100000)
}
