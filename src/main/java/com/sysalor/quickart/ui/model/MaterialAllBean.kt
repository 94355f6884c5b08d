/*
 * Gson maps a JSON response listing materials, with a status code, message, resource URL and next
 * start id, onto this class.
 */
package com.sysalor.quickart.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class MaterialAllBean(
    @SerializedName("nextStartId")
    var nextStartId: Int = 0,
    @SerializedName("retCode")
    var retCode: Int = 0,
    @SerializedName("retMsg")
    var retMsg: String = "",
    @SerializedName("resource_url")
    var resourceUrl: String = "",
    @SerializedName("materiallist")
    var materialBeanList: List<MaterialBean> = emptyList()
) : Serializable
