package com.sysalor.quickart.ui.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.google.gson.Gson
import com.sysalor.quickart.server.api.material.MaterialNewApi
import com.sysalor.quickart.server.api.material.getMaterial
import com.sysalor.quickart.plugins.worker.WorkerLauncher
import com.sysalor.quickart.ui.model.MaterialBeanWrap
import com.sysalor.quickart.ui.studio.NativeStudioStore
import com.sysalor.quickart.utils.MapData
import kotlinx.coroutines.launch

/**
 * The main screen goes on with an action: the studio's actions on a work go to openStudioAction;
 * its pictures to edit ("editImages" with "studioImages") and a material page's actions
 * (createActionIntent) go to the create tab, whose controller runs them.
 */
internal fun NativeMainActivity.openMaterialAction(action: String?) {
    when (action) {
        null -> return
        "reuse", "redraw" -> openStudioAction(action, intent.getLongExtra("id", 0L))
        "editImages" -> {
            selectTab(1)
            createController.editImages(intent.getStringArrayListExtra("studioImages").orEmpty())
        }
        else -> {
            selectTab(1)
            createController.runAction(action)
        }
    }
}

/** The painting of a photo in a painting material's style (package, material id, name), with the material's config. */
private fun NativeMainActivity.openPainting(path: String, theme: List<String>) {
    lifecycleScope.launch {
        val material = if (theme[1].isEmpty()) null
        else runCatching { Gson().fromJson(MaterialNewApi().getMaterial(theme[1], 0), MaterialBeanWrap::class.java).materialBean }.getOrNull()
        ImageCropActivity.start(this@openPainting, path, material?.getFirstUrl(material.jsonUrlList).orEmpty(), theme[1], theme[2])
    }
}

/**
 * The studio's action on one of the user's works (createActionIntent), from the params it was made
 * with: "redraw" runs its AI step again as a new work and shows it in the studio; "reuse" opens its
 * own screen again with its inputs (a painting's photo and material, a face swap's template, the
 * create tab's prompt, ratio, count and pictures).
 */
private fun NativeMainActivity.openStudioAction(action: String, id: Long) {
    val item = NativeStudioStore.items(0, Int.MAX_VALUE).firstOrNull { it.id == id } ?: return
    val params = runCatching { Gson().fromJson(item.configJson, MapData::class.java).value.toMutableMap() }.getOrNull() ?: return
    when {
        action == "redraw" -> {
            params["nativeStudioKey"] = "${item.aiType}|${item.sourceFile}|${System.currentTimeMillis()}"
            val work = NativeStudioStore.createItem(item.preview, Gson().toJson(MapData(params)), item.sourceFile, item.costPoints, item.content, item.type)
            WorkerLauncher.enqueue(applicationContext, params)
            startActivity(Intent(this, NativeStudioActivity::class.java).putExtra("studioFocusId", work.id))
        }
        item.aiType == "aiTextToImage" || item.aiType == "aiPainting" && params["materialId"] == null -> {
            selectTab(1)
            createController.reuse(params)
        }
        item.aiType == "aiPainting" -> openPainting(item.sourceFile, listOf("", params["materialId"]?.toString().orEmpty(), item.content))
        item.aiType == "aiSwapFace" -> ImagePickActivity.start(this, "custom", "custom", params["templatePath"]?.toString().orEmpty(),
            params["source_page"]?.toString().orEmpty(), params["material_type"]?.toString().orEmpty(), 1)
    }
}
