/*
 * Shows a dialog that cannot be cancelled, with a transparent window and a title taken from the
 * "hp131" argument. Its close icon dismisses it and records that in the shared isCancel flag,
 * which each initView resets to false. Other code can read that flag after the dialog is gone to
 * learn whether the user closed it.
 */
package com.sysalor.quickart.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.sdk.open.tiktok.R

class CheckingVersionDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_HP131 = "hp131"

        const val TAG = "CheckingVersionDialog"

        /**
         * Lives in the companion, so all instances share it and it reflects only the most recently
         * shown dialog; only the close icon sets it true.
         */
        var isCancel = false
    }

    private var hp131: String = ""

    override fun initView(rootView: View) {
        // A missing argument bundle or key leaves the title empty rather than null.
        hp131 = kotlin.runCatching { arguments?.getString(ARG_HP131) ?: "" }.getOrDefault("")

        kotlin.runCatching {
            dialog?.setCancelable(false)
        }

        kotlin.runCatching {
            dialog?.setCanceledOnTouchOutside(false)
        }

        kotlin.runCatching {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        kotlin.runCatching {
            rootView.findViewById<TextView>(R.id.tv_title)?.text = hp131
        }

        // Reset before the listener is wired so that true left over from an earlier instance does
        // not carry into this one.
        isCancel = false
        kotlin.runCatching {
            rootView.findViewById<ImageView>(com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.id.iv_close)?.setOnClickListener {
                kotlin.runCatching {
                    dismiss()
                }
                isCancel = true
            }
        }
    }

    override fun layoutId(): Int = com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R.layout.dialog_checking_version
}
