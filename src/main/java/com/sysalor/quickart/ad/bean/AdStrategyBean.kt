/*
 * Ad strategy read by Gson, which also accepts the keys AdCount and Adrandom; since every
 * parameter has a default, missing keys keep zero or admob.
 */
package com.sysalor.quickart.ad.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AdStrategyBean(
    @SerializedName("adCount", alternate = ["AdCount"])
    val adCount: Int = 0, //广告播放次数
    @SerializedName("adRandom", alternate = ["Adrandom"])
    val adRandom: Int = 0,
    var useCount: Int = 0, //广告已播放次数
    var type: String = "admob" //广告运营商, 如admob
) : Serializable {

    companion object {
        const val AD_COUNT_MAX = 0
    }
}
