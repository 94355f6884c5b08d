/*
 * Opens the gallery picker through the controller's launcher. When no launcher is registered, or
 * launching throws, it shows a toast instead, and errors from that toast are swallowed.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class ReferencePickerAction(
    private val controller: NativeCreateController
) : () -> Unit {
    override fun invoke() {
        val launcher = controller.galleryLauncher
        if (launcher == null) {
            runCatching {
                Toast.makeText(
                    controller.context,
                    controller.context.getString(R.string.hp488),
                    Toast.LENGTH_SHORT
                ).show()
            }
            return
        }
        runCatching {
            launcher.launch("image/*")
        }.onFailure {
            runCatching {
                Toast.makeText(
                    controller.context,
                    controller.context.getString(R.string.hp488),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
