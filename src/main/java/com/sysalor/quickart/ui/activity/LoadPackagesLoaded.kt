/*
 * Loads the packages shown by MaterialThemeListActivity for its material type: the package-list
 * JSON is fetched, parsed into a tree and a package list, then turned into MaterialPackage values
 * by parsePackages. Only for "QuickArt_Material2023" with useHorizontalPackageSections set is each
 * package then given its own fetched and parsed items. CancellationException is rethrown at both
 * levels. Other failures return an empty list for the whole call, or keep a single package as
 * parsed.
 */
package com.sysalor.quickart.ui.activity

import kotlin.coroutines.cancellation.CancellationException
import parser.MaterialJsonParser
import services.AppServices

internal suspend fun MaterialThemeListActivity.loadPackagesLoaded(): List<MaterialPackage> {
    return try {
        val materialType = this.materialType
        val subJson = AppServices.materialApi()
            .fetchPackagesJson(materialType, 20)

        if (materialType == "QuickArt_Material2023") {
            (subJson ?: "").take(4000)
        }

        val tree = MaterialJsonParser.parseJson(subJson)
        val packageList = MaterialJsonParser.toPackageList(tree)

        val parsed = parsePackages(packageList)

        // 横向分栏时为每个分组拉取其条目
        if (materialType == "QuickArt_Material2023" && useHorizontalPackageSections) {
            // Item requests run one after another inside map, so one request is made per package.
            parsed.map { p ->
                try {
                    val subItemJson = AppServices.materialApi().fetchPackageItemsJson(
                        materialType,
                        p.id,
                        0,
                        200
                    )
                    val subBean = MaterialJsonParser.parseMaterialAllBean(subItemJson)
                    val viewItems = parseListItems(
                        p.id,
                        p.title,
                        MaterialJsonParser.toDataList(
                            subBean,
                            200,
                            0
                        )
                    )
                    // An empty item result keeps the parsed package instead of replacing its items
                    // with nothing.
                    if (viewItems.isNotEmpty()) {
                        MaterialPackage(
                            id = p.id,
                            title = p.title,
                            mainPic = p.mainPic,
                            items = viewItems
                        )
                    } else {
                        p
                    }
                } catch (e: CancellationException) {
                    // Rethrown before the generic catch, so cancelling the coroutine stops the
                    // loop instead of counting as a failed request.
                    throw e
                } catch (e: Exception) {
                    // A failing item request keeps the package as parsed.
                    p
                }
            }
        } else {
            parsed
        }
    } catch (e: CancellationException) {
        // At the outer level as well, cancellation escapes instead of turning into an empty list.
        throw e
    } catch (e: Throwable) {
        // Any failure in the list request or in parsing returns an empty list.
        emptyList()
    }
}
