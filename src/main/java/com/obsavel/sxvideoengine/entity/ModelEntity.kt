package com.obsavel.sxvideoengine.entity

/**
 * 序列帧模型对象
 */
data class ModelEntity(
    var attr: AttrEntity? = null, var main_file: String? = null//序列帧路径
)
