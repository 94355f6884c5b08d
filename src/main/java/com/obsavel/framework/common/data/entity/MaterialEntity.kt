package com.obsavel.framework.common.data.entity

import android.os.Parcelable
import android.view.View
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.annotations.SerializedName
import com.obsavel.framework.common.R
import com.obsavel.framework.common.data.enums.DownloadStatus
import com.obsavel.framework.common.ext.getString
import kotlinx.parcelize.Parcelize

/**
 * A template as the server sends it, cached in the `material` table with its download, collect
 * and like state. The constructor keeps the column order of MaterialDao_Impl. Flags such as
 * isPro and isHot are numbers; only 1 means set. An entity with id -1 is the native ad slot of the
 * home list (item type 0); every other entity is a template (item type 1).
 */
@Parcelize
@Entity(tableName = "material")
data class MaterialEntity(
    @PrimaryKey
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("clip_num")
    var clipNum: Int? = null,
    @SerializedName("clip_type")
    var clipType: Int? = null,
    @SerializedName("clip_str")
    var clipStr: String? = null,
    @SerializedName("collect_count")
    var collectCount: Int? = null,
    @SerializedName("down_zip_url")
    var downZipUrl: String? = null,
    @SerializedName("dynamic_h")
    var dynamicH: Int? = null,
    @SerializedName("dynamic_name")
    var dynamicName: String? = null,
    @SerializedName("dynamic_w")
    var dynamicW: Int? = null,
    @SerializedName("gp_item_id")
    var gpItemId: String? = null,
    @SerializedName("icon_h")
    var iconH: Int? = null,
    @SerializedName("icon_w")
    var iconW: Int? = null,
    @ColumnInfo(name = "free")
    @SerializedName("is_free")
    var isFree: Int? = null,
    @ColumnInfo(name = "hot")
    @SerializedName("is_hot")
    var isHot: Int? = null,
    @ColumnInfo(name = "music")
    @SerializedName("is_music")
    var isMusic: Int? = null,
    @ColumnInfo(name = "new")
    @SerializedName("is_new")
    var isNew: Int? = null,
    @ColumnInfo(name = "pro")
    @SerializedName("is_pro")
    var isPro: Int? = null,
    @SerializedName("like_count")
    var likeCount: Int? = null,
    @SerializedName("material_detail")
    var materialDetail: String? = null,
    @SerializedName("material_icon")
    var materialIcon: String? = null,
    @SerializedName("material_name")
    var materialName: String? = null,
    @SerializedName("material_paper")
    var materialPaper: String? = null,
    @SerializedName("material_pic")
    var materialPic: String? = null,
    @SerializedName("material_type")
    var materialType: Int? = null,
    @SerializedName("music_id")
    var musicId: String? = null,
    @SerializedName("music_type")
    var musicType: Int? = null,
    @SerializedName("pip_time")
    var pipTime: String? = null,
    @SerializedName("preview_video")
    var previewVideo: String? = null,
    @SerializedName("pub_time")
    var pubTime: String? = null,
    @SerializedName("render_type")
    var renderType: Int? = null,
    @SerializedName("ver_code")
    var verCode: Int? = null,
    @SerializedName("ver_update_lmt")
    var verUpdateLmt: String? = null,
    var downloadProgress: Long? = null,
    var downloadPercent: Int? = null,
    var downloadState: Int? = null,
    var downloadTaskId: Long? = null,
    @SerializedName("kadian_preview_video")
    var kadianPreviewVideo: String? = null,
    @SerializedName("material_author")
    var materialAuthor: CreatorEntity? = null,
    @ColumnInfo(name = "saved_path")
    var savedPath: String? = null,
    var collectState: Boolean? = null,
    var likeState: Boolean? = null,
    var itemWidth: Int = 0,
    var itemHeight: Int = 0,
    @SerializedName("face_change_type")
    var faceChangeType: Int = 0,
    @SerializedName("material_id")
    var materialId: String? = null,
    @SerializedName("activity_id")
    var activityId: String? = null,
    @SerializedName("face_id")
    var faceId: String? = null
) : Parcelable, MultiItemEntity {

    /** 0 for the ad slot (id -1), 1 for a template. */
    override val itemType: Int
        get() = if (id == -1) 0 else 1

    val iconUrl: String?
        get() = materialIcon

    /**
     * Face-swap templates (45), whose faces the AI server swaps into the video: their callers log
     * them as face-swap ("换脸") templates and make them without downloading the template. Cutout
     * (32) and cartoon (34) templates are downloaded and rendered with the AI server's pictures.
     */
    val isAiFace: Boolean
        get() = materialType == 45

    /** Face swap done by the app's own server rather than the third-party one. */
    val isOwnFaceChange: Boolean
        get() = faceChangeType == 2

    val isLiked: Boolean
        get() = likeState == true

    fun isCollected(): Boolean = collectState == true

    val isDownloading: Boolean
        get() = downloadState == DownloadStatus.DOWNLOADING.state

    /** Pro templates can be unlocked for one use by the privilege ad. */
    val isShowPrivilege: Boolean
        get() = isPro == 1

    val visibilityTips: Int
        get() = if (isHot == 1 || isNew == 1) View.VISIBLE else View.GONE

    val visibilityIsPro: Int
        get() = if (isPro == 1) View.VISIBLE else View.GONE

    /** The "add a face" row shows only for AI face templates. */
    val visibilityAdd: Int
        get() = if (isAiFace) View.VISIBLE else View.GONE

    /** The hot tip wins over the new tip; null when neither flag is set. */
    val tipsResId: Int?
        get() = when {
            isHot == 1 -> R.drawable.ic_material_hot
            isNew == 1 -> R.drawable.ic_material_new
            else -> null
        }

    val txtClipCount: String
        get() = (clipNum ?: 0).toString()

    val likeCountTxt: CharSequence
        get() = countText(likeCount)

    val collectCountTxt: CharSequence
        get() = countText(collectCount)

    val authorImg: String?
        get() = materialAuthor?.headPortrait

    val authorName: String?
        get() = materialAuthor?.createrName

    /** The text of the make button: the percent while downloading. */
    fun makeVideoTxt(): String =
        if (isDownloading) "${downloadPercent ?: 0}%" else getString(R.string.make_video)

    /** The name of the downloaded template archive under the templates folder. */
    fun fileSavedName(): String = "${id}material.zip"

    private fun countText(count: Int?): CharSequence {
        val n = count ?: 0
        return when {
            n >= 1_000_000 -> String.format(java.util.Locale.US, "%.1fM", n / 1_000_000f)
            n >= 1_000 -> String.format(java.util.Locale.US, "%.1fK", n / 1_000f)
            else -> n.toString()
        }
    }
}
