package com.obsavel.libenjoyvideoeditor.aeengine

import java.io.Serializable

// 效果信息（首尾、重复）
data class StickerEffectConfig (
        var startTime: Int,
        var endTime: Int,
        val repeat: Boolean = false, // 是否重复播
        val editable: Boolean):
        EffectConfig(), Serializable
