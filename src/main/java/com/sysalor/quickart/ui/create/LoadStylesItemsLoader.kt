/*
 * Fetches one fixed style group's JSON, decodes and parses it into styles, and passes them to the
 * controller to build the list. Any failure returns an empty list.
 */
package com.sysalor.quickart.ui.create

import parser.MaterialJsonParser
import services.AppServices

internal class LoadStylesItemsLoader(
    private val controller: NativeCreateController,
) {
    suspend operator fun invoke(): List<StyleItem> {
        return runCatching {
            val json = AppServices.get().fetchStyleJson(
                groupName = "QuickArt_Textstyle2023",
                page = 100,
            )
            controller.buildStyles(MaterialJsonParser.parseStyles(MaterialJsonParser.decode(json)))
        }.getOrDefault(emptyList())
    }
}
