/*
 * Sets up the inherited material-theme list for inspiration items. It turns on the preview bottom
 * sheet and turns off the preview strip, card meta and custom photo entry. Cards build
 * colon-separated actions: open carries the item's id and key, and try carries only the key.
 */
package com.sysalor.quickart.ui.activity

import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

class InspirationMaterialActivity : MaterialThemeListActivity() {

    override val materialType = "QuickArt_Inspiration2024"

    override val openActionPrefix = "open_inspiration:"

    override val pageTitle: String
        get() = getString(R.string.hp310)

    override val emptyMessage: String
        get() = getString(R.string.native_create_no_inspiration)

    override val showTitleAfterBack = true

    override val showMaterialCardPreviewStrip = false

    override val showMaterialCardTitleTopStart = true

    override val showMaterialCardMeta = false

    override val showCustomPhotoEntry = false

    override val showMaterialPreviewBottomSheet = true

    override fun buildOpenAction(item: MaterialCardItem): String {
        return "open_inspiration_preview:${item.id}:${item.key}"
    }

    override fun buildTryAction(item: MaterialCardItem): String {
        return "apply_inspiration:${item.key}"
    }

    /**
     * Calls g_2.g twice per click, first with a fixed label and then with that label followed by
     * the item's name.
     */
    override fun reportMaterialClick(item: MaterialCardItem) {
        g_2.g(this, "aAI文生图_灵感_点击")
        g_2.g(this, "aAI文生图_灵感_点击素材_${item.name}")
    }

    companion object
}
