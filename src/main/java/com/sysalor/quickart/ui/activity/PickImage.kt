package com.sysalor.quickart.ui.activity

import android.graphics.RectF

/** A photo of the device's gallery as the picker lists it. */
data class PickImage(val id: Long, val path: String)

/** A face found in a photo: its box as parts of the photo's width and height (0 to 1). */
data class FaceCandidate(val cropRatio: RectF)
