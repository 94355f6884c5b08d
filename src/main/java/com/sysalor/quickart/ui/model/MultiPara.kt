package com.sysalor.quickart.ui.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 多参参数模型
 */
@Keep
data class MultiPara(
    @SerializedName("material_face") var materialFace: String = "",
    @SerializedName("material_type") var materialType: String = "",
    @SerializedName("dynamic_portrait") var dynamicPortrait: String = "",
    @SerializedName("function_jump") var functionJump: String = "",
    @SerializedName("function") var function: String = "",
    @SerializedName("event_name") var eventName: String = "",
    @SerializedName("platform") var platform: String = "",
    @SerializedName("model") var model: String = "",
    @SerializedName("system") var system: String = "",
    @SerializedName("materialId") var materialId: String = ""
) : Serializable
