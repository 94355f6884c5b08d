/*
 * Holds the ad list as a Gson JsonObject with its country.
 */
package com.sysalor.quickart.ad.bean

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.Serializable

@Keep
data class AdConfigBean(
    val adList: JsonObject,
    val country: String
) : Serializable {
    /**
     * Builds a new Gson on every call.
     */
    fun getAdListJson(): String = Gson().toJson(adList)
}
