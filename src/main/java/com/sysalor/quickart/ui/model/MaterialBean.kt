/*
 * Holds one material record read from JSON by Gson, each field bound to its snake_case key by
 * SerializedName. Every constructor parameter has a default, so a key missing from the JSON leaves
 * an empty string, an empty list, zero or a fresh MultiPara rather than null. Integer flags are
 * read through Boolean properties, and URL lists through getFirstUrl.
 */
package com.sysalor.quickart.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class MaterialBean(
    @SerializedName("material_keyword")
    var materialKeyword: String = "",
    @SerializedName("material_detail")
    var materialDetail: String = "",
    @SerializedName("material_pic_url")
    var materialPicUrl: List<UrlInfo> = emptyList(),
    @SerializedName("version_lmt_max")
    var versionLmtMax: String = "",
    @SerializedName("material_icon_url")
    var materialIconUrl: List<UrlInfo> = emptyList(),
    @SerializedName("material_paper")
    var materialPaper: String = "",
    @SerializedName("material_type")
    var materialType: String = "",
    @SerializedName("down_zip_url")
    var downZipUrl: String = "",
    @SerializedName("is_hot")
    var isHotValue: Int = 0,
    @SerializedName("json_url")
    var jsonUrlList: List<UrlInfo> = emptyList(),
    @SerializedName("show_color")
    var showColor: String = "",
    @SerializedName("ver_code")
    var verCode: Int = 0,
    @SerializedName("preview_video_url")
    var previewVideoUrl: List<Any> = emptyList(),
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("material_name")
    var materialName: String = "",
    @SerializedName("material_name_zh")
    var materialNameZh: String = "",
    @SerializedName("multi_para")
    var multiPara: MultiPara = MultiPara(),
    @SerializedName("dynamic_name_url")
    var dynamicNameUrlList: List<UrlInfo> = emptyList(),
    @SerializedName("is_ver_update")
    var isVerUpdateValue: Int = 0,
    @SerializedName("is_new")
    var isNewValue: Int = 0,
    @SerializedName("pub_time")
    var pubTime: String = "",
    @SerializedName("show_type")
    var showType: Int = 0,
    @SerializedName("is_pro")
    var isProValue: Int = 0,
    @SerializedName("is_free")
    var isFreeValue: Int = 0,
    @SerializedName("like_count")
    var likeCount: Int = 0,
    @SerializedName("collect_count")
    var collectCount: Int = 0,
    @SerializedName("export_count")
    var exportCount: Int = 0,
    @SerializedName("version_lmt")
    var versionLmt: String = ""
) : Serializable {
    // Only the exact value 1 counts as true, so 0, 2 or -1 all give false; the same rule holds for
    // the flags below.
    val isHot: Boolean
        get() = 1 == isHotValue

    val isFree: Boolean
        get() = 1 == isFreeValue

    val isVerUpdate: Boolean
        get() = 1 == isVerUpdateValue

    val isNew: Boolean
        get() = 1 == isNewValue

    val isPro: Boolean
        get() = 1 == isProValue

    // Works on any UrlInfo list, such as materialPicUrl or jsonUrlList, and reads only its first
    // entry, ignoring the rest.
    fun getFirstUrl(urlList: List<UrlInfo>): String {
        val urlInfo = urlList.getOrNull(0)
        // An empty list gives a null entry here, and the elvis operator turns that into an empty
        // string instead of null.
        return urlInfo?.url ?: ""
    }
}
