/*
 * Fetches the next inspiration page off the main thread, merges its parsed items into the package
 * data, stores the result on the controller and then shows image-to-image with it. An empty or
 * unparseable page instead sets the total to zero and shows a no-more-results toast.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Pagination runner.
internal class LoadMoreInspirationsRunner(
    private val controller: NativeCreateController,
    private val forceImageToImageType: String,
    private val packageData: LoadPackageData,
) {
    suspend operator fun invoke() {
        val json = withContext(Dispatchers.IO) { controller.fetchInspirationPage(packageData) }
        val parsed = runCatching {
            controller.parseInspirations(json, packageData.page, packageData.pageSize)
        }.getOrDefault(emptyList<InspirationItem>() to 0)
        val newItems = parsed.first
        val totalCount = parsed.second
        if (newItems.isEmpty()) {
            runCatching { controller.setPackageData(packageData.copy(totalCount = 0)) }
            runCatching {
                Toast.makeText(
                    controller.context,
                    controller.context.getString(R.string.native_create_no_more_inspiration),
                    Toast.LENGTH_SHORT,
                ).show()
            }
            return
        }

        // Keep only the first item for each id.
        val mergedIds = HashSet<String>()
        // HashSet.add returns false for an id it has already seen, so existing items win over new
        // ones with the same id: [a, b] plus [b, c] gives [a, b, c].
        val mergedItems = (packageData.items + newItems).filter { item ->
            mergedIds.add(item.id)
        }

        val updatedPackage = packageData.copy(
            items = mergedItems,
            totalCount = totalCount,
        )

        runCatching { controller.setPackageData(updatedPackage) }

        // Uses the merged package that was stored just above.
        runCatching { controller.showImageToImage(updatedPackage, forceImageToImageType) }
    }
}
