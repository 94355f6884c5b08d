/*
 * Holds a Gson-mapped response with a return code and message, a resource URL, a next-start paging
 * cursor, and material types read from key typeList.
 */
package com.sysalor.quickart.ui.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so the class also gets a no-argument constructor.
 */
data class MaterialTypeAndMaterialAllBean(
    @SerializedName("nextStartId")
    var nextStartId: Int = 0,
    @SerializedName("retCode")
    var retCode: Int = 0,
    @SerializedName("retMsg")
    var retMsg: String = "",
    @SerializedName("resource_url")
    var resourceUrl: String = "",
    @SerializedName("typeList")
    var materialTypeBeanList: List<MaterialTypeAndMaterialsBean> = listOf()
) : Serializable
