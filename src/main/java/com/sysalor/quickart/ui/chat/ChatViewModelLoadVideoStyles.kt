/*
 * Loads the video styles for a route mode and chooses the initial selection. buildVideoStyles
 * keeps only the theme package whose title matches the mode, and its styles replace the contents
 * of videoStyles. A pending style id takes precedence. Otherwise image-to-video selects the first
 * style or a placeholder, and text-to-video leaves the selection unchanged.
 */
package com.sysalor.quickart.ui.chat

import com.sysalor.quickart.server.api.material.MaterialApi
import parser.MaterialJsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

internal suspend fun ChatViewModel.loadVideoStyles(mode: ChatViewModel.RouteMode) {
    val styles = withContext(Dispatchers.IO) {
        val json = MaterialApi.instance.fetchMaterialJson("QuickArt_Videostyle2024", 100)
        buildVideoStyles(json, mode)
    }
    videoStyles.clear()
    videoStyles.addAll(styles)
    val routedStyleId = pendingStyleId
    // A blank pending id is treated like null and falls through to the mode default.
    if (!routedStyleId.isNullOrBlank()) {
        selectStyle(routedStyleId)
    } else if (mode == ChatViewModel.RouteMode.IMAGE_TO_VIDEO) {
        // The empty-id placeholder keeps selectedStyle non-null when no matching themes were
        // found.
        selectedStyle = styles.firstOrNull()
            ?: VideoStyle(id = "", title = "No style", description = "", category = "TextToVideo", cover = "", weight = 1.0, adLock = 0)
    }
}

private fun buildVideoStyles(json: String, mode: ChatViewModel.RouteMode): List<VideoStyle> {
    val bean = MaterialJsonParser.parseBean(json)
    // A blank serialized result returns an empty list instead of letting the JSONObject
    // constructor throw.
    val safeJson = MaterialJsonParser.toJsonString(bean).ifBlank { return emptyList() }
    val data = JSONObject(safeJson).optJSONObject("data") ?: return emptyList()
    val themePackages = data.optJSONArray("themePackageList") ?: return emptyList()
    val targetTitle = if (mode == ChatViewModel.RouteMode.IMAGE_TO_VIDEO) "图生视频" else "文生视频"
    val result = mutableListOf<VideoStyle>()
    for (index in 0 until themePackages.length()) {
        val packageNode = themePackages.optJSONObject(index) ?: continue
        if (packageNode.optString("themePackageTitle") != targetTitle) continue
        val themeList = packageNode.optJSONArray("themeList") ?: continue
        if (mode == ChatViewModel.RouteMode.TEXT_TO_VIDEO) {
            // Text-to-video gets an empty-id "No style" entry at the front, and image-to-video
            // gets none.
            result.add(VideoStyle("", "No style", "", "TextToVideo", "", 1.0, 0))
        }
        for (i in 0 until themeList.length()) {
            val theme = themeList.optJSONObject(i) ?: continue
            // Only the first app and its first picture are read; missing nodes give category
            // "TextToVideo" and an empty cover.
            val app = theme.optJSONArray("appList")?.optJSONObject(0)
            val pic = app?.optJSONArray("picList")?.optJSONObject(0)
            result.add(
                VideoStyle(
                    id = theme.optString("themeId"),
                    title = theme.optString("themeTitle"),
                    description = theme.optString("themeDescription"),
                    category = app?.optString("categoryId").orEmpty().ifBlank { "TextToVideo" },
                    cover = pic?.optString("pic") ?: "",
                    weight = theme.optString("themeDescription2").toDoubleOrNull(),
                    adLock = theme.optInt("themeAdLock"),
                )
            )
        }
        // The loop stops after the first title match that has a themeList, so later packages with
        // the same title are ignored.
        break
    }
    return result
}
