package com.obsavel.inshow.home.data.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseResponse

/**
 * 首页顶部广告接口数据结构
 */

data class TopBannerResponse(
    @SerializedName("advertlist")
    var advertlist: List<AdvertEntity>? = null,
    @SerializedName("err_info")
    var errInfo: String? = null,
    @SerializedName("ret")
    var ret: Int? = null,
    @SerializedName("totalPageNum")
    var totalPageNum: Int? = null
) : BaseResponse()
