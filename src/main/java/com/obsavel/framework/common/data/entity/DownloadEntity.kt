/*
 * Pairs a record id with a material id and parcels both as plain ints. createFromParcel reads them
 * by position, so it must read id before materialId to match writeToParcel; swapping either order
 * would exchange the two values.
 */
package com.obsavel.framework.common.data.entity

import android.os.Parcel
import android.os.Parcelable

data class DownloadEntity(
    var id: Int = 0,
    var materialId: Int = 0
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<DownloadEntity> {
        override fun createFromParcel(parcel: Parcel): DownloadEntity {
            return DownloadEntity(
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DownloadEntity?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeInt(materialId)
    }
}
