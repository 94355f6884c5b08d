/*
 * Describes one material type as Gson maps it from JSON, with display fields, its materials and a
 * next-start cursor; getFirstUrl extracts a single URL from an icon list.
 */
package com.sysalor.quickart.ui.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class MaterialTypeAndMaterialsBean(
    @SerializedName("icon_url")
    var iconUrl: List<UrlInfo> = listOf(),
    @SerializedName("material_type")
    var materialType: String = "",
    @SerializedName("show_type")
    var showType: Int = 0,
    @SerializedName("materiallist")
    var materialList: List<MaterialBean> = listOf(),
    @SerializedName("nextStartId")
    var nextStartId: Int = 0,
    @SerializedName("des")
    var des: String = "",
    @SerializedName("show_color")
    var showColor: String = "",

    @SerializedName("icon_press_url")
    var iconPressUrl: List<Any> = listOf(),
    @SerializedName("name_zh")
    var nameZh: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("ver_code")
    var verCode: Int = 0,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("local_type")
    var localType: String = ""
) : Serializable {

    /**
     * Takes the list as a parameter, so it works on iconUrl or any other UrlInfo list.
     */
    fun getFirstUrl(urlList: List<UrlInfo>): String {
        // getOrNull avoids an exception when the list is empty.
        val info = urlList.getOrNull(0)
        if (info != null) {
            val url: String? = info.url
            if (url != null) {
                return url
            }
        }
        // Reached when the list is empty or its first url is null; later entries are never
        // checked.
        return ""
    }
}
