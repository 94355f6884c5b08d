/*
 * Fetches, decodes and parses material packages, returning what applyPackages yields; a failure at
 * any step gives an empty list instead.
 */
package com.sysalor.quickart.ui.create

import parser.MaterialJsonParser
import services.AppServices

internal suspend fun NativeCreateController.loadInspirationPackages(): List<LoadPackageData> {
    return runCatching {
        val body = AppServices.materialApi().getMaterialPackages("QuickArt_Inspiration2024", 20)
        val root = MaterialJsonParser.decodeJson(body)
        applyPackages(MaterialJsonParser.parsePackages(root))
    }.getOrElse {
        emptyList()
    }
}
