/*
 * Carries the home detail query values, which Gson writes under the annotated keys; each one
 * defaults to 0 when the caller leaves it unset.
 */
package com.obsavel.inshow.home.data.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseRequest

data class HomeDetailRequest(
    @SerializedName("createrId")
    var createrId: Int? = 0,
    @SerializedName("isNeedLike")
    var isNeedLike: Int? = 0,
    @SerializedName("isSupportVcp")
    var isSupportVcp: Int? = 0,
    @SerializedName("orderType")
    var orderType: Int? = 0
) : BaseRequest()
