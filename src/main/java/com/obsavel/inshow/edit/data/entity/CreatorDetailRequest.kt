/*
 * Carries the creator detail request, and Gson writes each property under its SerializedName key,
 * with every field a nullable Int defaulting to 0.
 */
package com.obsavel.inshow.edit.data.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseRequest

data class CreatorDetailRequest(
    @SerializedName("createrId")
    var createrId: Int? = 0,
    @SerializedName("isNeedLike")
    var isNeedLike: Int? = 0,
    @SerializedName("isSupportVcp")
    var isSupportVcp: Int? = 0,
    @SerializedName("orderType")
    var orderType: Int? = 0
) : BaseRequest()
