package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sysalor.quickart.server.api.material.MaterialNewApi
import com.sysalor.quickart.server.api.material.getMaterial
import com.sysalor.quickart.ui.model.MaterialBeanWrap
import kotlinx.coroutines.launch

/**
 * The main screen goes on with a material page's action: a painting material
 * ("open_package_theme:package:theme:name") or the own-photo entry ("open_material") asks for a
 * photo, which is then painted (ImageCropActivity) in the material's style, with the material's
 * image-to-image config from the material server. Other actions belong to screens this app does not have.
 */
internal fun NativeMainActivity.openMaterialAction(action: String?) {
    val theme = when {
        action == "open_material" -> listOf("", "", "")
        action != null && action.startsWith("open_package_theme:") ->
            action.substringAfter(':').split(':', limit = 3).let { ids -> List(3) { ids.getOrElse(it) { "" } } }
        else -> return
    }
    pendingPainting = theme
    photoPicker.launch(Intent(this, ImagePickActivity::class.java).putExtra("pickResultOnly", true).putExtra("key_source_page", "素材"))
}

/** A photo was picked for the pending painting material: the painting opens with the material's config. */
internal fun NativeMainActivity.onPhotoPicked(result: ActivityResult) {
    val theme = pendingPainting ?: return
    pendingPainting = null
    val path = result.data?.getStringExtra("resultPath").orEmpty()
    if (result.resultCode != Activity.RESULT_OK || path.isBlank()) return
    lifecycleScope.launch {
        val material = if (theme[1].isEmpty()) null
        else runCatching { Gson().fromJson(MaterialNewApi().getMaterial(theme[1], 0), MaterialBeanWrap::class.java).materialBean }.getOrNull()
        ImageCropActivity.start(this@onPhotoPicked, path, material?.getFirstUrl(material.jsonUrlList).orEmpty(), theme[1], theme[2])
    }
}
