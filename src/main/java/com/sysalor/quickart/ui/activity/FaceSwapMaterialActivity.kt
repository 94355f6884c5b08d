/*
 * Shows the face-swap flavour of the material theme list. It hands the base list a material type,
 * an open-action prefix, a title and empty text, keeps only face-swap packages, and builds open
 * actions from each card's ids and title. The custom photo entry opens ImagePickActivity in
 * pick-only mode through a launcher registered at construction. When that pick returns OK with a
 * non-blank resultPath, onCustomTemplateResult starts a custom face swap with that path and the
 * reported face count.
 */
package com.sysalor.quickart.ui.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

class FaceSwapMaterialActivity : MaterialThemeListActivity() {

    companion object {
        /**
         * Returns quietly on a cancelled result, missing data or a blank path; an absent
         * templateFaceCount extra means one face.
         */
        private fun onCustomTemplateResult(activity: FaceSwapMaterialActivity, result: ActivityResult) {
            if (result.resultCode != Activity.RESULT_OK) return
            val data = result.data ?: return
            val resultPath = data.getStringExtra("resultPath").orEmpty()
            if (resultPath.isBlank()) return
            val faceCount = data.getIntExtra("templateFaceCount", 1)
            ImagePickActivity.Companion.startFaceSwap(
                activity,
                "custom",
                "custom",
                resultPath,
                "功能",
                "",
                faceCount
            )
        }
    }

    override val materialType: String = "QuickArt_Facechange2023"

    override val openActionPrefix: String = "open_face_swap_theme:"

    override val pageTitle: String
        get() = getString(R.string.hp595)

    override val keepPageTitleOnCategoryTabs: Boolean = true

    override val showMaterialCardPreviewStrip: Boolean = false

    override val openMaterialCardAsPhotoList: Boolean = true

    override val emptyMessage: String
        get() = getString(R.string.native_create_face_swap_theme_not_found)

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the activity is started; each result is passed with this activity to the companion helper.
     */
    private val customTemplatePicker =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onCustomTemplateResult(this, result)
        }

    // Keeps packages whose titles or items mention face swap; falls back to all non-empty packages.
    override fun filterPackages(packages: List<MaterialPackage>): List<MaterialPackage> {
        val matchedPackages = packages.filter { pkg ->
            listOf(pkg.titleLang, pkg.titleEn).any {
                it.contains("换脸", ignoreCase = true) || it.contains("face", ignoreCase = true)
            } || pkg.items.any { item ->
                listOf(item.titleLang, item.titleEn, item.categoryName, item.name, item.id).any {
                    it.contains("换脸", ignoreCase = true) || it.contains("face", ignoreCase = true)
                }
            }
        }
        // When no package matches the keywords, every package that has at least one item is kept;
        // if all packages are empty, the list returned is empty.
        return matchedPackages.ifEmpty { packages.filter { it.items.isNotEmpty() } }
    }

    override fun buildOpenAction(item: MaterialCardItem): String {
        // Example: id 7, materialId 12, title "Big Face" gives
        // "open_face_swap_theme:7:12:Big%20Face"; Uri.encode also escapes any colon in the title
        // as %3A so it cannot add a separator.
        return "$openActionPrefix${item.id}:${item.materialId}:${Uri.encode(item.title)}"
    }

    override fun openCustomPhotoEntry() {
        val intent = Intent(this, ImagePickActivity::class.java).apply {
            putExtra("key_function_type", 2)
            putExtra("key_source_page", "功能")
            putExtra("key_material_type", "")
            putExtra("customFaceSwapTemplatePicker", true)
            putExtra("pickResultOnly", true)
        }
        // The picked result comes back through customTemplatePicker, which sends it to
        // onCustomTemplateResult.
        customTemplatePicker.launch(intent)
    }
}
