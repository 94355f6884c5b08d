/*
 * Opens the image picker through the controller's launcher, showing one shared error toast when no
 * launcher is set or when launching throws.
 */
package com.sysalor.quickart.ui.create

import android.widget.Toast
import com.sysalor.quickart.ui.activity.ImagePickActivity.Companion as ImagePickCompanion
import com.musicvideomaker.videoeditor.tempo.tok.vinkle.inshow.R

internal class ReversePromptImagePickerAction(private val controller: NativeCreateController) : () -> Unit {
    override fun invoke() {
        val launcher = controller.imagePickLauncher
        val act = controller.activity
        if (launcher == null) {
            runCatching {
                Toast.makeText(act, act.getString(R.string.hp488), Toast.LENGTH_SHORT).show()
            }
            return
        }

        // Wrapping the launch turns an exception into the error toast below instead of letting it
        // escape invoke.
        val launchIntentResult = runCatching {
            launcher.launch(ImagePickCompanion.createIntent(act))
        }

        if (launchIntentResult.isFailure) {
            runCatching {
                Toast.makeText(act, act.getString(R.string.hp488), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
