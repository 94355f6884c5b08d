/*
 * Fetches one raw material page for a package on the IO dispatcher, using the current language tag
 * and the package's page value.
 */
package com.sysalor.quickart.ui.create

import com.sysalor.quickart.plugins.MaterialBridge
import com.sysalor.quickart.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeCreateController.fetchInspirationPage(packageData: LoadPackageData): String {
    return withContext(Dispatchers.IO) {
        // Any exception from the bridge yields an empty string instead of propagating.
        runCatching {
            MaterialBridge.fetchMaterialPage(
                packageData.packageId,
                AppUtils.languageTag(context),
                1,
                20,
                packageData.page
            )
        }.getOrDefault("")
    }
}
