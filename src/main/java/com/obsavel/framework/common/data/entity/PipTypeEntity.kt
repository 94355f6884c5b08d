/*
 * Describes a type entry with icon URLs, name, description, local type and version code, mapped
 * from JSON by Gson. As a Parcelable, writeToParcel emits the fields in declaration order, and the
 * CREATOR in the companion object rebuilds them with reads in that same order. The two nullable
 * ints use a marker int, so each takes one int when null and two otherwise.
 */
package com.obsavel.framework.common.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PipTypeEntity(
    @SerializedName("id")
    var id: Int? = 0,
    @SerializedName("icon_url")
    var iconUrl: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("des")
    var des: String? = null,
    @SerializedName("icon_press_url")
    var iconPressUrl: String? = null,
    @SerializedName("local_type")
    var localType: String? = null,
    @SerializedName("ver_code")
    var verCode: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // null is written as 0; otherwise a 1 marker precedes the value
        id.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
        dest.writeString(iconUrl)
        dest.writeString(name)
        dest.writeString(des)
        dest.writeString(iconPressUrl)
        dest.writeString(localType)
        // verCode uses the same scheme as id: a verCode of 3 is written as 1 then 3, and null as a
        // lone 0.
        verCode.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel machinery looks up
         * by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PipTypeEntity> = object : Parcelable.Creator<PipTypeEntity> {
            override fun createFromParcel(source: Parcel): PipTypeEntity {
                // Named arguments set the fields, but the reads still run top to bottom, so the
                // argument order here must follow the write order.
                return PipTypeEntity(
                    id = source.readInt().let { if (it == 0) null else source.readInt() },
                    iconUrl = source.readString(),
                    name = source.readString(),
                    des = source.readString(),
                    iconPressUrl = source.readString(),
                    localType = source.readString(),
                    verCode = source.readInt().let { if (it == 0) null else source.readInt() }
                )
            }

            override fun newArray(size: Int): Array<PipTypeEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
