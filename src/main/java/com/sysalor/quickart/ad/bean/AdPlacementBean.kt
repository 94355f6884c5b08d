/*
 * Serializable ad placement record; @Keep stops R8 from renaming its fields.
 */
package com.sysalor.quickart.ad.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AdPlacementBean(
    val bl: Int,
    val des: String, //位置描述
    val name: String,
    val type: String,
) : Serializable
