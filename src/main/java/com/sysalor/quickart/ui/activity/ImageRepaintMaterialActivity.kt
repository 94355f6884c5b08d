/*
 * Sets up the inherited material-theme list for one material type, with horizontal package
 * sections and a home native ad. filterPackages trims the loaded packages, and picking one passes
 * its id, title and picture on to ImageRepaintMaterialListActivity, which narrows the list to that
 * package.
 */
package com.sysalor.quickart.ui.activity

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

class ImageRepaintMaterialActivity : MaterialThemeListActivity() {

    override val materialType = "QuickArt_Material2023"

    override val openActionPrefix = "open_package_theme:"

    override val pageTitle: String
        get() = getString(R.string.hp829)

    override val emptyMessage: String
        get() = getString(R.string.native_create_material_empty)

    override val useHorizontalPackageSections = true

    override val showHomeNativeAd = true

    /**
     * The face check covers both id and title, ignoring case, so any substring such as "Surface"
     * also drops a package. Example: [A titled "Face Pop", B with only blank URLs, C with an
     * imageUrl] gives [C]. With only A and B, both are kept if they have items.
     */
    override fun filterPackages(packages: List<MaterialPackage>): List<MaterialPackage> {
        // Skips face swap packages and keeps those with at least one item that has an image
        val regularPackages = packages.filter { material ->
            listOf(material.id, material.title).none { text ->
                text.contains("换脸", ignoreCase = true) || text.contains("face", ignoreCase = true)
            } && material.items.any { item ->
                !item.imageUrl.isNullOrBlank() || !item.thumbnailUrl.isNullOrBlank()
            }
        }
        // Falls back to every package that has items
        return if (regularPackages.isEmpty()) {
            packages.filter { it.items.isNotEmpty() }
        } else {
            regularPackages
        }
    }

    override fun openPackageList(pkg: MaterialPackage) {
        ImageRepaintMaterialListActivity.start(
            context = this,
            packageId = pkg.id,
            packageTitle = pkg.title,
            packagePicture = pkg.picture,
        )
    }

    companion object
}
