/*
 * Fetches the next face swap page for a package, parses it into themes, and merges them into the
 * package's item list. When nothing new arrives it resets the page to 0 and shows a toast;
 * otherwise it applies and announces the merged data.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.sysalor.quickart.plugins.MaterialBridge
import com.sysalor.quickart.utils.AppUtils
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun NativeCreateController.loadMoreFaceSwapItems(packageData: LoadPackageData) {
    val raw = withContext(Dispatchers.IO) {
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
    // A parse failure, including one on an empty fetch result, is treated as an empty page.
    val parsed = runCatching { parsePageItems(raw, packageData.packageId, packageData.packageName) }
        .getOrDefault(emptyList<LoadTheme>() to 0)
    val more = parsed.first
    if (more.isEmpty()) {
        // A page value of 0 is stored here so the package records that no more items came back.
        runCatching { applyPackageData(packageData.copy(page = 0)) }
        runCatching {
            Toast.makeText(context, context.getString(R.string.native_create_no_more_inspiration), Toast.LENGTH_SHORT).show()
        }
        return
    }

    // distinctBy keeps the first occurrence, so existing items win: ids [a, b] plus [b, c] give
    // [a, b, c].
    val mergedItems = (packageData.items + more).distinctBy { it.id }
    val nextData = packageData.copy(
        items = mergedItems,
        page = parsed.second
    )
    runCatching {
        applyPackageData(nextData)
    }
    runCatching { notifyPackageChanged(nextData) }
}
