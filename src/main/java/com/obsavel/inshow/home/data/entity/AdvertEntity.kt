/*
 * Describes one advert as parsed from JSON by Gson, using the snake_case keys in its annotations.
 * Being Parcelable lets an instance travel in an Intent or Bundle, and implementing BaseBannerInfo
 * lets a banner view read its caption and image URL straight from it. Every field is nullable with
 * a null default, so a key missing from the payload leaves that field null.
 */
package com.obsavel.inshow.home.data.entity

import android.os.Parcelable
import com.stx.xhb.androidx.entity.BaseBannerInfo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdvertEntity(
    @SerializedName("advert_activity")
    var advertActivity: String? = null,//广告跳转的activity
    @SerializedName("advert_deeplink")
    var advertDeeplink: String? = null,//广告跳转的深度链接
    @SerializedName("advert_url")
    var advertUrl: String? = null,//广告跳转的外链地址
    @SerializedName("click_num")
    var clickNum: String? = null,//广告位被点击的次数
    @SerializedName("des")
    var des: String? = null,//广告描述
    @SerializedName("icon_h")
    var iconH: Int? = null,
    @SerializedName("icon_w")
    var iconW: Int? = null,//广告内容宽高
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("is_ad")
    var isAd: Int? = null,//是否是广告
    @SerializedName("material_operation_id")
    var materialOperationId: Int? = null,//跳转专题id
    @SerializedName("material_operation_name")
    var materialOperationName: String? = null,//跳转专题名称
    @SerializedName("material_operation_url")
    var materialOperationUrl: String? = null,//跳转专题封面
    @SerializedName("name")
    var name: String? = null,//广告名称
    @SerializedName("pic_url")
    var picUrl: String? = null,//广告图片地址
    @SerializedName("type")
    var type: Int? = null,//广告类型
    @SerializedName("user_type")
    var userType: Int? = null
):Parcelable,BaseBannerInfo{
    /**
     * Falls back to an empty caption when name is null, since this override must return a non-null
     * String.
     */
    override fun getXBannerTitle(): String {
        return name ?: ""
    }

    /**
     * Gives null when picUrl is absent; there is no fallback image.
     */
    override fun getXBannerUrl(): String? {
        return this.picUrl
    }
}
