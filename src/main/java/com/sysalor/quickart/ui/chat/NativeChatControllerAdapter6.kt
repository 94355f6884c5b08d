/*
 * Builds the sent-message action sheet entirely in code: a FrameLayout holds a centered row of
 * options plus a close icon, and a plain Dialog shows it docked to the bottom at full width. Every
 * size is a dp value multiplied by the screen density.
 */
package com.sysalor.quickart.ui.chat

import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

/**
 * Adapter callback that shows a bottom dialog for a sent message, with Edit and
 * Copy options and a close button in the top end corner.
 */
internal class NativeChatControllerAdapter6(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        if (!receiver.isAlive()) return
        val binding = receiver.binding
        val dialog = Dialog(binding.root.context)
        val root = binding.root
        val ctx = root.context
        // Density turns dp into pixels; at density 3.0 the 178 dp sheet becomes 534 px tall and
        // the 24 dp close icon 72 px square.
        val density = root.resources.displayMetrics.density
        val container = android.widget.FrameLayout(ctx).apply {
            setBackgroundResource(R.drawable.bg_native_chat_bottom_more)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                (178 * density).toInt(),
            )
        }
        val row = LinearLayout(ctx).apply {
            gravity = android.view.Gravity.CENTER
            orientation = LinearLayout.HORIZONTAL
            setPadding(0, (30 * density).toInt(), 0, 0)
        }

        // Options are appended in call order, so Edit sits before Copy; each receives the dialog
        // and its action as a lambda.
        receiver.addMoreOption(row, density, dialog, R.drawable.edit_btn_reedit, R.string.hp171,
            { receiver.editSendMessage(p0) })
        receiver.addMoreOption(row, density, dialog, R.drawable.edit_btn_copy, R.string.hp600,
            { receiver.copySendMessage(p0) })
        container.addView(row, android.widget.FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        ))
        val closeButton = ImageView(ctx).apply {
            setImageResource(R.drawable.btn_nav_close)
            setOnClickListener { dialog.dismiss() }
        }
        val closeSize = (24 * density).toInt()
        container.addView(
            closeButton,
            android.widget.FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP or Gravity.END)
                .apply {
                    // The end margin copies the top margin, so the close icon sits 16 dp from both
                    // the top and end edges.
                    topMargin = (16 * density).toInt()
                    marginEnd = topMargin
                },
        )
        // Aliveness is checked again after the view tree is built, so a controller that stopped
        // being alive meanwhile shows nothing.
        if (!receiver.isAlive()) return
        // Each window step has its own runCatching, so a failure in one is swallowed and the later
        // steps, including show, still run.
        runCatching { dialog.setContentView(container) }
        runCatching {
            // A transparent window background lets the container's drawable show; width is full
            // and height wraps the 178 dp container.
            dialog.window?.apply {
                setBackgroundDrawableResource(android.R.color.transparent)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.BOTTOM)
            }
        }
        runCatching { dialog.show() }
    }
}
