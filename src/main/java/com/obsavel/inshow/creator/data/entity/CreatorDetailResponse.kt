/*
 * Response for creator details, read by Gson, that carries two URL strings and the creator's
 * material list.
 */
package com.obsavel.inshow.creator.data.entity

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
     * Returns a new empty list when materiallist is null, for example when the JSON omits the key
     * or sends null, so callers never get null.
     */
    fun getMaterialData():List<MaterialEntity> {
        return materiallist?: ArrayList()
    }
}
