/*
 * Builds a bottom-sheet style dialog of actions for a chat result message, entirely in code. A
 * FrameLayout menu holds a centred horizontal row of items added through
 * NativeChatController.addMenuItem, each tied to a share, delete or report action object for the
 * message. A close button is pinned to the top-end corner. The same dialog instance goes to every
 * addMenuItem call, and each step of setting the content, styling the window and showing it is
 * wrapped so that exceptions are swallowed.
 */
package com.sysalor.quickart.ui.chat

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class ShareResultImageReference(
    private val receiver: NativeChatController
) : (ChatMessage) -> Unit {
    override fun invoke(p1: ChatMessage) {
        // 分享动作需要 Activity 上下文，拿不到就不弹面板。
        val activity = receiver.lifecycleOwner as? Activity ?: return
        if (!receiver.isViewAlive()) return
        val context = receiver.binding.root
        val dialog = Dialog(context.context)
        // Every size below is a dp value scaled by this density; for example, the 178dp menu
        // height becomes 534 px at density 3.0.
        val density = context.resources.displayMetrics.density

        val menu = FrameLayout(context.context)
        menu.setBackgroundResource(R.drawable.bg_native_chat_bottom_more)
        menu.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            (178 * density).toInt()
        )

        val row = LinearLayout(context.context)
        row.gravity = android.view.Gravity.CENTER
        row.orientation = LinearLayout.HORIZONTAL
        // Only top padding is set, so the items are centred in the space below a 30dp top inset.
        row.setPadding(0, (30 * density).toInt(), 0, 0)

        // 视频总是提供分享/删除/举报；图片只有单张时才提供分享。
        if (p1.attachmentType == "video") {
            NativeChatController.addMenuItem(receiver, row, density, dialog, R.drawable.edit_btn_share, R.string.hp604, ShareVideo(receiver, activity, p1))
            NativeChatController.addMenuItem(receiver, row, density, dialog, R.drawable.edit_btn_delete, R.string.hp299, DeleteVideo(receiver, p1))
            NativeChatController.addMenuItem(receiver, row, density, dialog, R.drawable.edit_btn_report, R.string.hp605, ReportVideo(receiver, p1))
        } else {
            // Images with several pictures, or none, get only delete and report, because share
            // needs exactly one picture.
            if (p1.picList.size == 1) {
                NativeChatController.addMenuItem(receiver, row, density, dialog, R.drawable.edit_btn_share, R.string.hp604, ShareImage(receiver, activity, p1))
            }
            NativeChatController.addMenuItem(receiver, row, density, dialog, R.drawable.edit_btn_delete, R.string.hp299, DeleteImage(receiver, p1))
            NativeChatController.addMenuItem(receiver, row, density, dialog, R.drawable.edit_btn_report, R.string.hp605, ReportImage(receiver, p1))
        }

        menu.addView(row, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ))

        // 右上角的关闭按钮
        val close = android.widget.ImageView(context.context)
        close.setImageResource(R.drawable.btn_nav_close)
        close.setOnClickListener { dialog.dismiss() }
        // The close button is 24dp square and inset 16dp from the top and end edges; marginEnd
        // follows right-to-left layouts.
        val closeSize = (24 * density).toInt()
        val closeParams = FrameLayout.LayoutParams(
            closeSize,
            closeSize,
            Gravity.END or Gravity.TOP
        )
        closeParams.topMargin = (16 * density).toInt()
        closeParams.marginEnd = (16 * density).toInt()
        menu.addView(close, closeParams)

        // Liveness is checked again after the views are built, before the dialog receives its
        // content.
        if (!receiver.isViewAlive()) return
        try {
            dialog.setContentView(menu)
        } catch (_: Throwable) {
        }
        // 透明背景、宽度铺满、贴底显示。
        try {
            // If window is null, the dialog keeps its default background, size and position.
            dialog.window?.let {
                it.setBackgroundDrawableResource(android.R.color.transparent)
                it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                it.setGravity(Gravity.BOTTOM)
            }
        } catch (_: Throwable) {
        }
        try {
            dialog.show()
        } catch (_: Throwable) {
        }
    }
}
