/*
 * Shows one material package, picked by the id that start writes into the launching intent. The
 * title and the collapsing header background come from that intent's extras. filterPackages keeps
 * only packages with that id, and applies the face and image checks unless they would remove every
 * match.
 */
package com.sysalor.quickart.ui.activity

import android.content.Context
import android.content.Intent
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

class ImageRepaintMaterialListActivity : MaterialThemeListActivity() {

    override val materialType = "QuickArt_Material2023"

    override val openActionPrefix = "open_package_theme:"

    override val useCollapsingCategoryHeader = true

    override val showCategoryStrip = false

    override val showCustomPhotoEntry = false

    /**
     * A missing or blank title extra falls back to the string resource the overview screen uses.
     */
    override val pageTitle: String
        get() = intent.getStringExtra(EXTRA_PACKAGE_TITLE).orEmpty().ifBlank {
            getString(R.string.hp829)
        }

    override val emptyMessage: String
        get() = getString(R.string.native_create_material_empty)

    /**
     * Returns an empty string when the intent carries no picture extra.
     */
    override fun categoryHeaderBackgroundUrl(): String {
        return intent.getStringExtra(EXTRA_PACKAGE_PICTURE).orEmpty()
    }

    override fun filterPackages(packages: List<MaterialPackage>): List<MaterialPackage> {
        // A missing id extra becomes an empty string, so only packages whose id is empty can
        // match.
        val packageId = intent.getStringExtra(EXTRA_PACKAGE_ID).orEmpty()
        // When a package with a matching id fails the face-swap or image check, it is shown
        // unfiltered, the same way the overview falls back.
        val matches = packages.filter { material ->
            material.id == packageId &&
                listOf(material.id, material.title).none { text ->
                    text.contains("换脸", ignoreCase = true) || text.contains("face", ignoreCase = true)
                } &&
                material.items.any { item ->
                    !item.imageUrl.isNullOrBlank() || !item.thumbnailUrl.isNullOrBlank()
                }
        }
        // Every package with this id is kept, so duplicates all show. For example, id "p1" where
        // the only "p1" has a face title still yields that one package.
        return matches.ifEmpty { packages.filter { it.id == packageId } }
    }

    companion object {
        private const val EXTRA_PACKAGE_ID = "extra_package_id"
        private const val EXTRA_PACKAGE_TITLE = "extra_package_title"
        private const val EXTRA_PACKAGE_PICTURE = "extra_package_picture"

        /**
         * The extra keys are private, so launching through this function is how these intents get
         * their id, title and picture.
         */
        fun start(
            context: Context,
            packageId: String,
            packageTitle: String,
            packagePicture: String,
        ) {
            context.startActivity(
                Intent(context, ImageRepaintMaterialListActivity::class.java).apply {
                    putExtra(EXTRA_PACKAGE_ID, packageId)
                    putExtra(EXTRA_PACKAGE_TITLE, packageTitle)
                    putExtra(EXTRA_PACKAGE_PICTURE, packagePicture)
                },
            )
        }
    }
}
