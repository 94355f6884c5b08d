/*
 * Carries a creator's profile fields, filled from JSON by Gson through the SerializedName keys,
 * and passes them between Android components as a Parcelable. writeToParcel and createFromParcel
 * must handle the fields in the same order, because the reader passes its values to the
 * constructor by position. The nullable id goes through a marker int ahead of its value.
 */
package com.obsavel.framework.common.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreatorEntity(
    @SerializedName("creater_name")
    var createrName: String? = "",//创作者名称
    @SerializedName("head_portrait")
    var headPortrait: String? = "",//创作者头像链接
    @SerializedName("main_page")
    var mainPage: String? = "",//创作者主页
    @SerializedName("material_creater_id")
    var materialCreaterId: Int? = 0,//创作者ID
    @SerializedName("platform_logo")
    var platformLogo: String? = "",//创作者貌似其创作的平台logo图标链接
    @SerializedName("source_platform")
    var sourcePlatform: String? = ""//创作者来自的平台
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<CreatorEntity> {
        override fun createFromParcel(parcel: Parcel): CreatorEntity {
            // Reads the fields back in write order. For an id of 7 the parcel holds 1 then 7, so
            // the marker is nonzero and the second read yields 7.
            return CreatorEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let {
                    if (it == 0) null else parcel.readInt()
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CreatorEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(createrName)
        out.writeString(headPortrait)
        out.writeString(mainPage)
        // null is written as 0; otherwise a 1 marker precedes the value
        out.writeInt(materialCreaterId.let {
            if (it == null) 0 else {
                val i = 1
                out.writeInt(i)
                it
            }
        })
        out.writeString(platformLogo)
        out.writeString(sourcePlatform)
    }
}
