/*
 * Gson maps a JSON response that carries a single material, plus status code, message and resource
 * URL, onto this class.
 */
package com.sysalor.quickart.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * materialBean has no default value and is nullable, so callers must check it before use.
 */
@Keep
data class MaterialBeanWrap(
    @SerializedName("retCode")
    var retCode: Int = 0,
    @SerializedName("retMsg")
    var retMsg: String = "",
    @SerializedName("resource_url")
    var resourceUrl: String = "",
    @SerializedName("material")
    var materialBean: MaterialBean?
) : Serializable
