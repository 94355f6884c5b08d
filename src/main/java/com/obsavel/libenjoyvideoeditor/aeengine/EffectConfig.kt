package com.obsavel.libenjoyvideoeditor.aeengine

import java.io.Serializable

// 效果信息的基类
open class EffectConfig : Serializable
