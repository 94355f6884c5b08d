/*
 * Holds a Gson-mapped, serializable URL record whose width and height arrive as strings and are
 * parsed to integers only when the two getters are called.
 */
package com.sysalor.quickart.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class UrlInfo(
    @SerializedName("itype")
    var itype: Int = 0,

    @SerializedName("s")
    var s: Long = 0L,

    @SerializedName("r")
    var r: String = "",

    @SerializedName("w")
    var w: String = "0",

    @SerializedName("h")
    var h: String = "0",

    @SerializedName("url")
    var url: String = "",

    @SerializedName("type")
    var type: String = ""
) : Serializable {
    /**
     * 转int
     */
    fun getHeightInt(): Int {
        // A non-numeric or blank h, such as "auto", gives 0 instead of throwing.
        return h.toIntOrNull() ?: 0
    }

    /**
     * 转int
     */
    fun getWidthInt(): Int {
        // The same fallback applies to w, so the default "0" gives 0.
        return w.toIntOrNull() ?: 0
    }
}
