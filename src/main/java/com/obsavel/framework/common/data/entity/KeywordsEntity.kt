/*
 * Holds a keyword with an integer id, taking the text from the JSON key name through Gson. It
 * parcels the id before the text, and createFromParcel reads them back in that same order.
 */
package com.obsavel.framework.common.data.entity

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class KeywordsEntity(
    var _id: Int = 0,
    @SerializedName("name")
    var keyword: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<KeywordsEntity> {
        override fun createFromParcel(parcel: Parcel): KeywordsEntity {
            return KeywordsEntity(
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<KeywordsEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeString(keyword)
    }
    /**
     * Gives callers non-null text: a missing keyword yields an empty string.
     */
    val txtKeyword: String
        get() = keyword ?: ""
}
