package com.sysalor.quickart.ui.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.DialogInterface
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.sysalor.quickart.utils.AppUtils
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/** The image slots of a picked chat tool (or of image to video), and the one selected. */
data class ChatSlotInfo(val images: List<String>?, val selected: Int = 0)

/** One prompt suggestion of a chat tool: its title and the prompt it fills in. */
data class AdConfig(val title: String, val prompt: String)

/** A video style of the material server's "QuickArt_Videostyle2024" list; weight is the video's width over its height. */
data class VideoStyle(
    val id: String,
    val title: String,
    val description: String,
    val category: String,
    val cover: String,
    val weight: Double?,
    val adLock: Int,
)

/** The picture an image-to-video step starts from, at the video's size. */
data class ImageToVideoInput(val path: String, val width: Double, val height: Double)

/** One target of the share panel: its icon, its label and what its tap does. */
data class ShareOption(val iconRes: Int, val label: String, val onClick: () -> Unit)

/** A chat tool of the material server's "QuickArt_Chattool2026" list: its prompt, its own picture and how many pictures it takes. */
data class ChatTool(val id: String, val title: String, val prompt: String, val cover: String, val slotCount: Int)

/** Confirm of "use these results as the reference": the pictures replace those picked. */
internal class ChatConfirmListener(
    private val controller: NativeChatController,
    private val images: List<String>,
    private val from: Int,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        controller.referenceImages(images.drop(from))
    }
}

/** Swipes on the full-screen preview go to the next or the previous picture. */
internal class PreviewGestureListener(
    private val preview: ImageView,
    private val controller: NativeChatController,
    private val images: List<String>,
    private val position: Ref.IntRef,
) : GestureDetector.SimpleOnGestureListener() {
    override fun onDown(e: MotionEvent): Boolean = true

    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        if (e1 == null || abs(e2.x - e1.x) < abs(e2.y - e1.y)) return false
        val next = position.element + if (e2.x < e1.x) 1 else -1
        if (next !in images.indices) return false
        position.element = next
        NativeChatController.setupPreviewTouch(preview, controller, images, position)
        return true
    }
}

internal class DetectorTouchListener(private val detector: GestureDetector) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean = detector.onTouchEvent(event)
}

/** The swipe guide goes when its animation ends, and shows no more. */
internal class GuideAnimatorListener(
    private val controller: NativeChatController,
    private val overlay: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        overlay.visibility = View.GONE
        AppUtils.putBoolean("imagePreviewGuideShowed", true)
    }
}

typealias ShareVideo = NativeChatControllerShareResultImage1
typealias ShareImage = NativeChatControllerShareResultImage4

internal class DeleteVideo(private val controller: NativeChatController, private val message: ChatMessage) : () -> Unit {
    override fun invoke() = controller.deleteMessage(message)
}

internal typealias DeleteImage = DeleteVideo

internal class ReportVideo(private val controller: NativeChatController, private val message: ChatMessage) : () -> Unit {
    override fun invoke() = controller.reportResultImage(message)
}

internal typealias ReportImage = ReportVideo

internal typealias VideoShareOptions1 = VideoWatermarkGetter
internal typealias VideoShareOptions3 = VideoSaveAction
internal typealias VideoShareOptions4 = VideoTikTokShare
internal typealias VideoShareOptions5 = ShareVideoToInstagram
internal typealias VideoShareOptions6 = ShareVideoToFacebook

/** The share panel's watermark tap for a video: asks to remove the watermark. */
internal class VideoShareOptions2(
    private val controller: NativeChatController,
    private val hasWatermark: Ref.BooleanRef,
) : () -> Unit {
    override fun invoke() = VideoWatermarkToggle(controller, hasWatermark)()
}
