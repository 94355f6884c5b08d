/*
 * Models a server response decoded by Gson through the serialized names, carrying two URL strings
 * and a material list on top of BaseResponse.
 */
package com.obsavel.framework.common.data.source.remote

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.entity.MaterialEntity

data class CreatorDetailResponse(
    @SerializedName("interpip_url")
    var interpipUrl: String? = "",
    @SerializedName("materiallist")
    var materiallist: List<MaterialEntity>? = null,
    @SerializedName("resource_url")
    var resourceUrl: String? = ""
) : BaseResponse() {

    /**
     * This is never null: a missing or null list reads as a new empty list.
     */
    val materialData: List<MaterialEntity>
        get() = materiallist ?: arrayListOf()
}
