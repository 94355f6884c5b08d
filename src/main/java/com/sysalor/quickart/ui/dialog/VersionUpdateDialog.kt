/*
 * Shows a full-screen update prompt that cannot be cancelled, anchored at the bottom center with a
 * transparent window, and whose tip text comes from the "hp129" argument. The close icon only
 * dismisses it, while the reload text first calls UpdateServiceWrap.complete() and then dismisses.
 * Each step runs in its own runCatching, so an exception in one is swallowed and the later steps
 * still run.
 */
package com.sysalor.quickart.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sysalor.quickart.update.wrap.UpdateServiceWrap
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

class VersionUpdateDialog : BaseDialogFragment() {

    companion object {
        private const val ARG_HP129 = "hp129"

        const val TAG = "VersionUpdateDialog"
    }

    private var hp129: String = ""

    override fun isFullScreen() = true

    override fun initView(rootView: View) {
        // A missing argument bundle or key leaves the tip empty instead of null.
        hp129 = kotlin.runCatching { arguments?.getString(ARG_HP129) ?: "" }.getOrDefault("")

        // Back presses and outside touches cannot close the dialog, so the two buttons are the
        // only ways out.
        kotlin.runCatching {
            dialog?.setCancelable(false)
        }

        kotlin.runCatching {
            dialog?.setCanceledOnTouchOutside(false)
        }

        kotlin.runCatching {
            dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Anchor the dialog at the bottom center of the screen
        kotlin.runCatching {
            dialog?.window?.attributes?.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        }

        kotlin.runCatching {
            rootView.findViewById<TextView>(R.id.tv_tip)?.text = hp129
        }

        kotlin.runCatching {
            rootView.findViewById<ImageView>(R.id.iv_close)?.setOnClickListener {
                kotlin.runCatching {
                    dismiss()
                }
            }
        }
        kotlin.runCatching {
            rootView.findViewById<TextView>(R.id.tv_reload)?.setOnClickListener {
                kotlin.runCatching {
                    // Runs before dismiss, and its own runCatching keeps a failure here from
                    // stopping the dismissal.
                    UpdateServiceWrap.complete()
                }
                kotlin.runCatching {
                    dismiss()
                }
            }
        }
    }

    override fun layoutId(): Int = R.layout.dialog_version_update
}
