package com.sysalor.quickart.ui.create

import android.content.Context
import android.graphics.Bitmap
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

/**
 * A material of the create tab (an inspiration, a face-swap or art-photo theme, a painting theme):
 * its material id, the theme it applies, its extra JSON, its name and picture, the prompt it
 * fills in (its keyword) and the package it belongs to.
 */
data class InspirationItem(
    val id: String,
    val themeId: String = "",
    val extra: String? = null,
    val title: String = "",
    val materialName: String? = null,
    val name: String = "",
    val filterName: String = "",
    val message: String = "",
    val prompt: String = "",
    val imageUrl: String = "",
    val configUrl: String = "",
    val packageId: String = "",
    val faceCount: Int = 1,
)

/** A page of a package's materials as they come in: a theme is a material of a package. */
typealias LoadTheme = InspirationItem

/** A package (a type of the material server) with its materials loaded so far, the next page to ask for and how many it holds. */
data class LoadPackageData(
    val packageId: String,
    val packageName: String,
    val items: List<InspirationItem>,
    val page: Int,
    val pageSize: Int,
    val totalCount: Int,
)

/** A prompt style: its id, name, the words it adds to the prompt, its picture, its group and whether it is for paid users. */
data class StyleItem(
    val id: String,
    val name: String,
    val prompt: String,
    val iconUrl: String,
    val group: String,
    val isPro: Int,
)

/** A style a work was made with, by its id. */
data class DynamicStyle(val id: String)

/** The shape of the pictures a generation makes. */
enum class AspectRatio(val width: Int, val height: Int, val iconRes: Int) {
    SQUARE(1, 1, R.drawable.quickart_ratio_1_1),
    PORTRAIT(3, 4, R.drawable.quickart_ratio_3_4),
    STORY(9, 16, R.drawable.quickart_ratio_9_16),
    WIDE(16, 9, R.drawable.quickart_ratio_16_9);

    fun label(context: Context): String = context.getString(R.string.quickart_create_ratio, width, height)
}

/** A face found in a picked picture, cut out. */
data class Face(val bitmap: Bitmap)
