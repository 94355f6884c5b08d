package com.sysalor.quickart.ui.chat

import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.sysalor.quickart.ui.create.Face
import com.sysalor.quickart.ui.create.NativeCreateController
import java.io.File

/**
 * A face of the face chooser (several faces in a picked picture): its tap closes the chooser,
 * keeps that face cut out as a file and goes on with it as the picked picture.
 */
class FaceSelectListener(
    private val dialog: AlertDialog,
    private val imageView: ImageView,
    private val controller: NativeCreateController,
    private val face: Face,
    private val onSafe: (String) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        imageView.isSelected = true
        dialog.dismiss()
        if (!controller.isActive()) return
        val out = File(File(controller.context.cacheDir, "picker").apply { mkdirs() }, "face_${System.currentTimeMillis()}.png")
        out.outputStream().use { face.bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        runCatching { controller.applyPicked(out.path) }
        runCatching { onSafe(out.path) }
    }
}
