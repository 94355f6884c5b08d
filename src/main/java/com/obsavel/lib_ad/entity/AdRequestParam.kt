/*
 * Holds request parameters that Gson serializes under the keys named in each SerializedName
 * annotation, on top of whatever BaseRequest contributes.
 */
package com.obsavel.lib_ad.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.source.remote.BaseRequest

/**
 * Every parameter has a default, so Kotlin generates a no-argument constructor. Nullable fields
 * set to null are left out of the JSON under Gson's default settings.
 */
data class AdRequestParam(
    @SerializedName("GET_NEW_REQUEST_DATA")
    var GET_NEW_REQUEST_DATA: Int? = 1,
    @SerializedName("appVerCode")
    var appVerCode: Int?  = 0,
    @SerializedName("isNeedZonecode")
    var isNeedZonecode: Int? = 0,
    @SerializedName("isNotShuffle")
    var isNotShuffle: Int? = 0,
    @SerializedName("umengChannel")
    var umengChannel: String? = "GOOGLEPLAY",
    @SerializedName("osType")
    var osType: String? = "1",
    @SerializedName("appVerName")
    var appVerName: String? = "",
    @SerializedName("module")//模块默认1
    var module: String? = "1"
) : BaseRequest()
