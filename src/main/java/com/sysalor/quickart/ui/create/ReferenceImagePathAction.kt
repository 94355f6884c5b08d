/*
 * Routes a picked image path. While the controller awaits a first image, the path is stored as
 * that image and the user is prompted to pick a face; otherwise it replaces the reference image.
 * Nothing happens when the controller is detached.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class ReferenceImagePathAction(
    private val controller: NativeCreateController
) : (String) -> Unit {
    override fun invoke(path: String) {
        if (!controller.isAttached) return
        val safePath = path

        // 如果正在等待第一张图片
        if (controller.awaitingFirstImage) {
            controller.firstImagePath = safePath
            controller.firstImageList = listOf(safePath)
            // Cleared here, so the next path takes the reference branch below.
            controller.awaitingFirstImage = false
            runCatching { controller.updateReferenceUi() }
            runCatching { controller.refreshState() }
            runCatching {
                Toast.makeText(
                    controller.context,
                    controller.context.getString(R.string.native_create_select_face_image),
                    Toast.LENGTH_SHORT
                ).show()
            }
            runCatching { controller.showSelectFaceHint() }
            return
        }

        // 正常流程，选择参考图
        runCatching { controller.releaseImage(controller.referenceImagePath ?: "") }
        controller.referenceImagePath = safePath
        runCatching { controller.updateReferenceUi() }
        runCatching { controller.refreshState() }
    }
}
