/*
 * Opens a full-screen preview for a chat result. Videos go to an external player through an
 * ACTION_VIEW intent, and images open in a dialog that the user can swipe through. For images, one
 * shared Ref.IntRef index is handed to both the gesture listener and setupPreviewTouch. A
 * multi-image preview can also show a slide-guide Lottie overlay. Controller view liveness is
 * checked at the start and again before the error toast and before the dialog is shown.
 */
package com.sysalor.quickart.ui.chat

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.GestureDetector
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.quickart.utils.AppUtils
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R
import java.io.File
import kotlin.jvm.internal.Ref

internal class PreviewResultImageAction(
    private val receiver: NativeChatController
) : (ChatMessage, Int) -> Unit {
    override fun invoke(p1: ChatMessage, p2: Int) {
        if (!receiver.isViewAlive()) return
        val isVideo = p1.attachmentType == "video"
        val context = receiver.binding
        if (isVideo) {
            val videoUrl = p1.attachmentContentUrl
            if (videoUrl.isNotBlank()) {
                val root = context.root
                com.facebook.appevents.g_2.g(root.context, "aAI视频_结果_查看")
                // 远程地址和 content/file uri 直接解析，本地路径经 FileProvider 转换后交给系统播放器。
                val openFailure = runCatching {
                    val link = if (videoUrl.startsWith("http") || videoUrl.startsWith("content://") || videoUrl.startsWith("file://")) {
                        Uri.parse(videoUrl)
                    } else {
                        FileProvider.getUriForFile(root.context, root.context.packageName + ".fileprovider", File(videoUrl))
                    }
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(link, "video/*")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    root.context.startActivity(intent)
                }.exceptionOrNull()
                if (openFailure != null) {
                    if (!receiver.isViewAlive()) return
                    Toast.makeText(root.context, R.string.native_chat_video_preview_failed, Toast.LENGTH_SHORT).show()
                }
            }
            // Video messages always return here, even with a blank URL, so they never reach the
            // image dialog.
            return
        }
        // Generated pictures are preferred. If picList is empty, the source images are previewed
        // instead, and nothing opens when both lists are empty.
        val imageList = p1.picList.ifEmpty { p1.sourceImages }
        if (imageList.isEmpty()) return
        // Only messages with status 201 log this view event.
        if (p1.msgStatus == 201) {
            com.facebook.appevents.g_2.g(context.root.context, "a聊天生图_结果_查看")
        }
        val previewDialog = Dialog(context.root.context)
        // If any part of the dialog setup throws, the preview is dropped without a crash.
        val dialogReady = runCatching {
            previewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            previewDialog.setContentView(R.layout.dialog_native_chat_image_preview)
            previewDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }.isSuccess
        if (!dialogReady) return
        val preview = previewDialog.findViewById<ImageView>(R.id.previewImage)
        val container = preview?.parent as? FrameLayout
        val closeButton = previewDialog.findViewById<ImageView>(R.id.btnClosePreview)
        if (preview == null || closeButton == null) return

        // 手势切图和图片展示共用同一个当前位置。
        val currentPosition = Ref.IntRef()
        // coerceIn keeps the starting index valid: with 3 images, p2 = 5 starts on index 2 and p2
        // = -1 starts on index 0.
        currentPosition.element = p2.coerceIn(0, imageList.lastIndex)
        val gestureDetector = GestureDetector(context.root.context, PreviewGestureListener(
            preview, receiver, imageList, currentPosition
        ))
        preview.setOnTouchListener(DetectorTouchListener(gestureDetector))

        // 多张图且未展示过引导时，叠加一层滑动引导动画。
        if (imageList.size > 1 && !AppUtils.isShown("imagePreviewGuideShowed")) {
            val showSlideTip = "anime_guide_slide.json"
            val overlay = FrameLayout(context.root.context)
            overlay.setOnClickListener { overlay.visibility = android.view.View.GONE }
            val guideAnimation = LottieAnimationView(context.root.context).apply {
                this.setAnimation(showSlideTip)
                // A repeatCount of 1 plays the animation twice. GuideAnimatorListener receives the
                // controller and the overlay.
                repeatCount = 1
                addAnimatorListener(GuideAnimatorListener(receiver, overlay))
                playAnimation()
            }
            // The animation is 160dp square, for example 480 px at density 3.0, and sits centred
            // in an overlay that hides itself when tapped.
            overlay.addView(
                guideAnimation,
                FrameLayout.LayoutParams(
                    (160 * context.root.resources.displayMetrics.density).toInt(),
                    (160 * context.root.resources.displayMetrics.density).toInt(),
                    Gravity.CENTER
                )
            )
            // When the preview's parent is not a FrameLayout, container is null and the overlay is
            // never attached.
            container?.addView(
                overlay,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                )
            )
        }

        closeButton.setOnClickListener { previewDialog.dismiss() }
        NativeChatController.setupPreviewTouch(preview, receiver, imageList, currentPosition)
        if (!receiver.isViewAlive()) return
        // Any exception thrown while showing the dialog is swallowed.
        runCatching { previewDialog.show() }
    }
}
