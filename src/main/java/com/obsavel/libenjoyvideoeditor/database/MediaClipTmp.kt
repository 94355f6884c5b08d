package com.obsavel.libenjoyvideoeditor.database

import clipinfo.BackgroundInfo
import clipinfo.EditInfo
import clipinfo.FxMediaInfo
import clipinfo.NewEngineInfo
import com.obsavel.libenjoyvideoeditor.database.entity.SoundEntity
import fx.MediaType
import java.io.Serializable

/**
 * 媒体剪辑的临时对象
 */
data class MediaClipTmp(
    @JvmField internal var index: Int = 0,
    @JvmField internal var path: String? = null,
    @JvmField internal var cacheImagePath: String? = null,
    @JvmField internal var fileSize: Long = 0,
    @JvmField internal var isMute: Boolean = false,
    @JvmField internal var mediaType: MediaType = MediaType.Unknown,
    @JvmField internal var duration: Long = 0, // 原视频文件的时长
    @JvmField internal var startTime: Long = 0, // 剪辑开始时间
    @JvmField internal var endTime: Long = 0,  // 剪辑结束时间
    @JvmField internal var mediaWidth: Int = 0,
    @JvmField internal var mediaHeight: Int = 0,
    @JvmField internal var videoVolume: Int = 100,

    @JvmField internal var editInfo: EditInfo? = null,
    @JvmField internal var bgInfo: BackgroundInfo? = null,
    @JvmField internal var fxMediaInfo: FxMediaInfo? = null,
    @JvmField internal var newEngineInfo: NewEngineInfo? = null,

    @JvmField internal var videoSound: SoundEntity? = null
) : Serializable
