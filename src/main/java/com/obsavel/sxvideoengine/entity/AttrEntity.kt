/*
 * Mutable attribute holder used by ModelEntity; every field is nullable and defaults to null.
 */
package com.obsavel.sxvideoengine.entity

data class AttrEntity(
    var adapt_type: Int? = null, //适配方式
    var clip_start: Double? = null,//序列帧播放起始时间
    var loop: Int? = null,//序列帧循环次数
    var transform: MutableList<Double>? = null //关键帧列表
)
