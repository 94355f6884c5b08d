/*
 * Maps the home detail reply: two resource URLs that default to empty strings, and a material list
 * that may be null.
 */
package com.obsavel.inshow.home.data.entity

import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.data.entity.MaterialEntity
import com.obsavel.framework.common.data.source.remote.BaseResponse

data class HomeDetailResponse(
  @SerializedName("interpip_url")
  var interpipUrl: String? = "",
  @SerializedName("materiallist")
  var materiallist: List<MaterialEntity>? = null,
  @SerializedName("resource_url")
  var resourceUrl: String? = ""
):BaseResponse(){
  /**
   * Never null: when materiallist is missing, each read returns a new empty ArrayList.
   */
  val materialData: List<MaterialEntity>
    get() = this.materiallist ?: ArrayList()
  
}
