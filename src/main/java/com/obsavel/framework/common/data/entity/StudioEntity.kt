package com.obsavel.framework.common.data.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * One exported video in "My studio", a row of the `studio` table. showTime is the export moment in
 * epoch milliseconds; isSelect is the selection in the studio's select mode.
 */
@Entity(tableName = "studio")
data class StudioEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null,
    var filePath: String? = null,
    var fileSize: String? = null,
    var videoName: String? = null,
    var showTime: Long? = null,
    var adType: Int? = null,
    var isSelect: Boolean? = null,
    var videoDuration: Int? = null,
    var videoWidth: Int? = null,
    var videoHeight: Int? = null,
    @get:JvmName("isShowName")
    var showName: Int? = null,
    var newName: String? = null,
    var ordinal: Int? = null
) {
    /** The export moment as shown under the video, "" when it is unknown. */
    val videoShowTime: String
        get() = showTime?.let {
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(it))
        } ?: ""
}
