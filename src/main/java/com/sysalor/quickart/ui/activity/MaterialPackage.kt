package com.sysalor.quickart.ui.activity

/** A package (a type of the material server) of a material group, with its cards. */
data class MaterialPackage(
    val id: String,
    val title: String,
    val mainPic: String = "",
    val items: List<MaterialCardItem> = emptyList(),
    val titleLang: String = title,
    val titleEn: String = title
) {
    /** The package's picture, shown as the header of its own list. */
    val picture: String get() = mainPic
}

/** One material as a card: id is its package's, materialId and key its own. */
data class MaterialCardItem(
    val id: String,
    val materialId: String,
    val key: String,
    val name: String,
    val title: String,
    val titleLang: String,
    val titleEn: String,
    val categoryName: String,
    val imageUrl: String?,
    val thumbnailUrl: String?,
    val pictures: List<String>,
    val configUrl: String,
    val faceCount: Int,
    val likeCount: Int,
    val isPro: Boolean
)
