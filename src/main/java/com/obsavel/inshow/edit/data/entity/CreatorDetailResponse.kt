/*
 * Holds the Gson-mapped creator detail response with two URL strings and the creator's material
 * list.
 */
package com.obsavel.inshow.edit.data.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.remote.BaseResponse

data class CreatorDetailResponse(
    @SerializedName("interpip_url")
    var interpipUrl: String? = "",
    @SerializedName("materiallist")
    var materiallist: List<MaterialEntity>? = null,
    @SerializedName("resource_url")
    var resourceUrl: String? = ""
) : BaseResponse() {

    /**
     * Returns a new empty ArrayList when the response has no materiallist, so callers never get
     * null.
     */
    fun getMaterialData(): List<MaterialEntity> {
        return materiallist ?: ArrayList()
    }
}
