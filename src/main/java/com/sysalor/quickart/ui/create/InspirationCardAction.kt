/*
 * Handles a tap on an inspiration card. It first passes several event-name strings to external
 * calls, some built from the item's title and material name. It then asks the controller to select
 * the item and closes the sheet. Each external call and the selection run inside their own
 * runCatching, so a failure in one step does not stop the later steps, and dismissal still runs
 * last.
 */
package com.sysalor.quickart.ui.create

import com.facebook.applinks.b
import com.facebook.appevents.g_2
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class InspirationCardAction(
    private val controller: NativeCreateController,
    private val item: InspirationItem,
    private val dialog: BottomSheetDialog,
    private val forceImageToImageType: String?,
) : () -> Unit {
    override fun invoke() {

        runCatching {
            g_2.g(
                controller.analyticsContext, "aAI文生图_灵感_点击"
            )
        }


        runCatching {
            g_2.g(
                controller.analyticsContext, "aAI文生图_灵感_点击素材_${item.title}"
            )
        }

        // Null, empty or whitespace-only material names become null here, so the material event in
        // the next step is skipped.
        val clickMaterialName = item.materialName.takeUnless { it.isNullOrBlank() }

        clickMaterialName?.let {
            runCatching {
                g_2.g(
                    controller.analyticsContext, "aAI绘图_点击素材_$clickMaterialName"
                )
            }
        }

        runCatching {
            val m = item.name
            val filterName = item.filterName
            val downloadMaterialName = "素材下载"

            // the event is reported through a different call when its name contains CJK characters
            if (downloadMaterialName.any { it.toString().matches(Regex("[\\u4e00-\\u9fa5]")) }) {
                b.i(downloadMaterialName, m, filterName)
            } else {
                b.h(downloadMaterialName, m, filterName)
            }
        }

        // A null forceImageToImageType is passed through unchanged, and a failed selection does
        // not stop the dismissal below.
        runCatching {
            controller.selectInspirationItem(
                item,
                forceImageToImageType
            )
        }
        dialog.dismiss()
    }
}
