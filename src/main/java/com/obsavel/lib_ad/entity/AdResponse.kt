/*
 * Holds per-placement ad and popup switches that Gson fills from a JSON response by the snake_case
 * keys in each SerializedName annotation, on top of the shared fields of BaseResponse. Most
 * placements come as a pair: an integer status and a matching "_number" count that the existing
 * comments tie to a limit within a time interval.
 */
package com.obsavel.lib_ad.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseResponse

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can build
 * through it, and a key absent from the JSON keeps its default. Status fields default to 0, counts
 * to 1 except the opening count at 0, and the later face and popup fields to null, so readers must
 * handle null.
 */
data class AdResponse(
    //启动页广告
    @SerializedName("opening_advertising_status")
    var opening_advertising_status: Int? = 0,
    //时间间隔 内的次数限制
    @SerializedName("opening_advertising_status_number")
    var opening_advertising_status_number: Int? = 0,
    //首页进入广告
    @SerializedName("intoapp_advertising_status")
    var intoapp_advertising_status: Int? = 0,
    @SerializedName("intoapp_advertising_status_number")
    var intoapp_advertising_status_number: Int? = 1,
    //导出过程中广告
    @SerializedName("exportprocess_advertising_status")
    var exportprocess_advertising_status: Int? = 0,
    @SerializedName("exportprocess_advertising_status_number")
    var exportprocess_advertising_status_number: Int? = 1,
    //编辑页面返回首页的时候 弹出广告
    @SerializedName("backhomepage_advertising_status")
    var backhomepage_advertising_status: Int? = 0,
    @SerializedName("backhomepage_advertising_status_number")
    var backhomepage_advertising_status_number: Int? = 1,
    //界面切换时的广告
    @SerializedName("homepage_advertising_status")
    var homepage_advertising_status: Int? = 0,
    @SerializedName("homepage_advertising_status_number")
    var homepage_advertising_status_number: Int? = 1,
    //激励广告
    @SerializedName("reward_advertising_status")
    var reward_advertising_status:Int?=0,
    @SerializedName("reward_advertising_status_number")
    var reward_advertising_status_number:Int?=1,
    //点赞广告
    @SerializedName("parise_status")
    var pariseStatus:Int? = 0,
    //人脸美颜广告
    @SerializedName("faceai_advertising_status")
    var faceAiAdvertisingStatus:Int? = null,
    @SerializedName("faceai_advertising_status_number")
    var faceAiAdvertisingStatusNumber:Int? = null,
    //激励弹窗
    @SerializedName("excitation_pop_status")
    var excitationPopStatus:Int? = null,
    //点赞跳转弹窗
    @SerializedName("other_excitation_pop_status")
    var otherExcitationPopStatus:Int? = null,
    //留存弹窗
    @SerializedName("retain_popup_status")
    var retainPopupStatus:Int? = null,
    //导出过程中点赞动画
    @SerializedName("export_process_excitation")
    var exportProcessExcitation:Int? = null,

) : BaseResponse()
