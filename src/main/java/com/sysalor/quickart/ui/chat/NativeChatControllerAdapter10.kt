package com.sysalor.quickart.ui.chat

import androidx.appcompat.app.AlertDialog

import com.facebook.appevents.g_2
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

/**
 * Adapter callback that uses a result's pictures as reference: the first picture
 * is set directly when a reference is already present, otherwise the pictures are
 * referenced, after a confirm dialog when the view model asks for one.
 */
internal class NativeChatControllerAdapter10(
    private val receiver: NativeChatController,
) : Function1<ChatMessage, Unit> {
    override fun invoke(p0: ChatMessage) {
        if (!receiver.isAlive()) return
        val pics = p0.picList
        // With an empty list nothing is logged or changed; first() below depends on this.
        if (pics.isEmpty()) return
        val binding = receiver.binding
        val context = binding.root.context
        g_2.g(context, "a\u804a\u5929\u751f\u56fe_\u7ed3\u679c_\u5f15\u7528")
        if (pics.size > 1) {
            g_2.g(context, "a\u804a\u5929\u751f\u56fe_\u7ed3\u679c_\u5f15\u7528\u591a\u4e2a")
        }
        val target = pics
        val viewModel = receiver.viewModel
        when {
            // When a reference is already set, only the first picture replaces it and the rest are
            // ignored.
            viewModel.referenceImage.value != null -> {
                viewModel.setReferenceImage(target.first())
            }
            viewModel.needsConfirmation() -> {
                val dialog = AlertDialog.Builder(binding.root.context).apply {
                    setTitle(R.string.hp632)
                    setMessage(R.string.hp593)
                    // A null listener means Cancel only dismisses the dialog.
                    setNegativeButton(R.string.app_cancel, null)
                    setPositiveButton(
                        R.string.app_confirm,
                        ChatConfirmListener(receiver, target, 0),
                    )
                }
                dialog.show()
            }
            else -> {
                receiver.referenceImages(target)
            }
        }
    }
}
